/*
 * Builds explicit intents aimed at the plugin package and sends them. File uploads go to its
 * Dropbox activity, or first through an ordered broadcast to its upload receiver, and
 * startDropboxActivity opens the activity for a result. Each intent carries the action, a
 * subfolder derived from it and the calling package; upload intents also carry the file path and a
 * file grant. A SecurityException is passed to TokenValidationReceiver. A missing activity, or a
 * plugin that fails the version check, leads to an install offer whose confirm action retries.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.TokenValidationReceiver;
import com.fendatix.timerecording.util.breaks.ConfirmListener;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;

import java.io.File;

public final class DropboxIntents {

	/**
	 * Extra keys: whatever reads these intents must use exactly these strings.
	 */
	static final String INTENT_EXTRA_BACKUP_ACTION = "com.fendatix.timerecording.ACTION";
	static final String INTENT_EXTRA_FILEPATH = "com.fendatix.timerecording.FILEPATH";
	static final String INTENT_EXTRA_NAME_IN_DROPBOX = "com.fendatix.timerecording.NAME_IN_DROPBOX";
	static final String INTENT_EXTRA_NAME_ON_SD_CARD = "com.fendatix.timerecording.NAME_ON_SD_CARD";
	static final String INTENT_EXTRA_SUBFOLDER = "com.fendatix.timerecording.SUBFOLDER";

	static final String INTENT_EXTRA_CALLED_BY_PKG = "com.fendatix.timerecording.CALLED_BY_PKG";

	private static ComponentName getDropboxComponent() {
		return new ComponentName("com.fendatix.timerec.plugin5", "com.fendatix.timerec.utility.dropbox.DropboxActivity");
	}

	/**
	 * Example: "backup" or "restore" maps to "backup", and any other action, null included, maps
	 * to "".
	 */
	private static String getSubfolder(final String action) {
		String subfolder = "";
		if ("backup".equals(action)
				|| "restore".equals(action)) {
			subfolder = "backup";
		}
		return subfolder;
	}

	private static Intent buildIntent(final Context ctx, final String action, final File file, final int mode, final int flags) {
		final Intent intent = new Intent();
		// Mode 2 addresses the upload receiver for a broadcast; every other mode addresses the
		// Dropbox activity.
		if (mode==2) {
			intent.setPackage("com.fendatix.timerec.plugin5");
			intent.setComponent(new ComponentName("com.fendatix.timerec.plugin5", "com.fendatix.timerec.utility.dropbox.DropboxUploadReceiver"));
		}
		else {
			intent.setComponent(getDropboxComponent());
		}
		intent.putExtra(INTENT_EXTRA_FILEPATH, file.getAbsolutePath());
		intent.putExtra(INTENT_EXTRA_BACKUP_ACTION, action);
		intent.putExtra(INTENT_EXTRA_SUBFOLDER, getSubfolder(action));
		intent.putExtra(INTENT_EXTRA_CALLED_BY_PKG, ctx.getPackageName());
		// A flags value of 0 leaves the intent's flags untouched.
		if (flags>0) {
			intent.setFlags(flags);
		}
		FileGrants.grant(ctx,intent,file);
		return intent;
	}

	static void sendViaPlugin(final Context ctx, final Intent intent, final File file, final int mode) {
		final int version = PackageUtils.getVersionCode(ctx, "com.fendatix.timerec.plugin5");
		final ConfirmListener retry = new DropboxRetryAction(ctx, intent, file, mode);
		// A version of 0 always leads to the install offer. Otherwise version 400 or above passes,
		// and a lower version such as 350 passes only while getTodayValue() is below the fixed
		// cutoff.
		if (version!=0 && (version >= 400 || TimeZoneProvider.getTodayValue() < 20170114)) {
			try {
				ActivityLauncher.startActivity(ctx,intent);
			}
			catch (SecurityException e1) {
				TokenValidationReceiver.handleSecurityException(ctx, e1, intent, file, "com.fendatix.timerec.plugin5", 0);
			}
			catch (ActivityNotFoundException e2) {
				PluginInstallHelper.offerInstall(ctx, "com.fendatix.timerec.plugin5", retry);
			}
		}
		else {
			PluginInstallHelper.offerInstall(ctx, "com.fendatix.timerec.plugin5", retry);
		}
	}

	public static void upload(final Context ctx, final String action, final File file) {
		uploadWithOrderedCheck(ctx,action,file,false);
	}

	public static void uploadWithOrderedCheck(final Context ctx, final String action, final File file, final boolean allowOrdered) {
		if (file==null) return;
		// With allowOrdered set and the plugin installed, the receiver is probed first, and
		// DropboxUploadResultReceiver decides from its result whether to start the activity. The
		// prepared upload intent carries FLAG_ACTIVITY_NEW_TASK, which Android needs when an
		// activity is started from a receiver's non-activity context.
		if (allowOrdered && PackageUtils.isInstalled(ctx,"com.fendatix.timerec.plugin5")) {
			final Intent detectIntent = buildIntent(ctx, action, file, 2, 0);
			final Intent uploadIntent = buildIntent(ctx, action, file, 1, Intent.FLAG_ACTIVITY_NEW_TASK);
			final BroadcastReceiver onFinished = new DropboxUploadResultReceiver(uploadIntent, file);
			PackageUtils.setupIntent(detectIntent);
			// The broadcast starts with RESULT_OK and no extras, so the result extras hold only
			// what receivers put there.
			ctx.sendOrderedBroadcast(detectIntent, null, onFinished, null, Activity.RESULT_OK, null, null);
		}
		else {
			final Intent intent = buildIntent(ctx,action,file,1,0);
			sendViaPlugin(ctx,intent, file, 1);
		}
	}

	/**
	 * Unlike the upload path, this intent carries no file path and no file grant.
	 */
	public static void startDropboxActivity(final Activity activity, final String action, final String nameInDropbox, final String nameOnSdCard, final int requestCode) {
		final Intent intent = new Intent();
		intent.setComponent(getDropboxComponent());
		intent.putExtra(INTENT_EXTRA_NAME_IN_DROPBOX, nameInDropbox);
		intent.putExtra(INTENT_EXTRA_NAME_ON_SD_CARD, nameOnSdCard);
		intent.putExtra(INTENT_EXTRA_BACKUP_ACTION, action);
		intent.putExtra(INTENT_EXTRA_SUBFOLDER, getSubfolder(action));
		intent.putExtra(INTENT_EXTRA_CALLED_BY_PKG, activity.getPackageName());
		try {
			ActivityLauncher.startActivityForResult(activity, intent, requestCode);
		}
		catch (SecurityException e1) {
			TokenValidationReceiver.handleSecurityException(activity, e1, intent, null, "com.fendatix.timerec.plugin5", requestCode);
		}
		catch (ActivityNotFoundException e2) {
			PluginInstallHelper.offerInstall(activity, "com.fendatix.timerec.plugin5", new DropboxActivityFallback(activity, action, nameInDropbox, nameOnSdCard, requestCode));
		}
	}

}
