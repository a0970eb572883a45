/*
 * Opens the store listing for the package name it is given.
 */
package com.fendatix.timerecording.prefs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.util.UiHelper;

public final class PlayStoreLauncher {

	public static void openStoreListing(Context context, String pkg) {

		// Both targets are built by replacing {pkg} with the package name.
		String uri = "market://details?id={pkg}";
		uri = StringUtils.replace(uri, "{pkg}", pkg);

		String httpUrl = "https://play.google.com/store/apps/details?id={pkg}";
		httpUrl = StringUtils.replace(httpUrl, "{pkg}", pkg);

		// First tries the market URI. If no activity can handle it, shows a short toast and opens
		// the https store page instead; only ActivityNotFoundException is caught.
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse(uri));
			ActivityLauncher.startActivity(context, myIntent);
		} catch (ActivityNotFoundException anfe) {
			UiHelper.showShortToast(context, "Cannot open Play Store app (?)");
			PackageUtils.openUrl(context,httpUrl);
		}
	}

}
