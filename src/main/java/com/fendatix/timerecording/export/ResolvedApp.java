/*
 * Queries activities for an intent and wraps each usable result with the package manager needed to
 * load its label.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fendatix.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * wrapper around ResolveInfo 
 */
public final class ResolvedApp {

	private final ResolveInfo info;
	private final PackageManager packageManager;
	
	public static List queryActivities(Context ctx, Intent intent) {
		PackageManager packageManager = ctx.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the results to activities accepting the default category, as
		// startActivity requires for implicit intents.
		List<ResolveInfo> candidates = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		List<ResolvedApp> apps = new ArrayList<ResolvedApp>();
		if (CollectionUtils.hasItems(candidates)) {
			for (ResolveInfo c:candidates) {
				// Skipping entries without activityInfo lets the getters dereference it without
				// null checks.
				if (c==null) continue;
				if (c.activityInfo==null) continue;
				apps.add(new ResolvedApp(c,packageManager));
			}
		}
		return apps;
	}
	
	private ResolvedApp(ResolveInfo info, PackageManager packageManager ) {
		this.info = info;
		this.packageManager = packageManager;
	}

	public final String getLabel() {
		CharSequence label = info.loadLabel(packageManager);
		// Falls back to the package name when the label is null or empty.
		if (label==null || label.length()<=0) {
			label = info.activityInfo.packageName;
		}
		return label.toString();
	}
	
	public final String getPackageName() {
		return info.activityInfo.packageName;
	}

	public final String getClassName() {
		return info.activityInfo.name;
	}
	
}
