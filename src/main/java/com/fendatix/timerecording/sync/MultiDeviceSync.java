package com.fendatix.timerecording.sync;

import android.app.Activity;
import android.content.Context;

import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.mdsync.UndoFileHolder;
import com.fendatix.timerecording.util.GoogleDriveLauncher;

/**
 * Multi-device sync over the Google Drive plug-in. Device types: 1 master, 2 slave, 3
 * multi-master; 0 takes no part. The master sends its data, slaves and multi-masters receive it.
 */
public final class MultiDeviceSync {

	/** set while a requested sync file has not arrived */
	private static boolean downloadPending;

	public static boolean isSlave(Context context) {
		return PrefsHelper.getDeviceMode(context) == 2;
	}

	/**
	 * A slave never punches; a receiving device with blocking download waits for the sync file.
	 */
	public static boolean isPunchingBlocked(Context context) {
		return isSlave(context) || (downloadPending && PrefsHelper.isBlockingDownload(context));
	}

	/**
	 * A receiving device set to download on start fetches the sync file.
	 */
	public static void onStartup(Activity activity) {
		int mode = PrefsHelper.getDeviceMode(activity);
		if ((mode == 2 || mode == 3) && PrefsHelper.isDownloadOnStart(activity)) {
			download(activity);
		}
	}

	/**
	 * Asks the plug-in for the sync file; it arrives through UndoFileHolder.openFile.
	 */
	public static void download(Context context) {
		Activity activity = TimeRecActivity.fromContext(context);
		if (activity != null) {
			downloadPending = true;
			GoogleDriveLauncher.downloadFile(activity, UndoFileHolder.SYNC_FILE, UndoFileHolder.SYNC_FILE, 0L);
		}
	}

	public static void onDownloaded() {
		downloadPending = false;
	}

}
