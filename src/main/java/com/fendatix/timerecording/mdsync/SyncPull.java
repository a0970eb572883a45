/*
 * Fetches the sync database file into the sync directory, hands it to
 * GoogleDriveLauncher.uploadFileOrdered and then records the new sync state. Failures are reported
 * through ErrorReporter instead of being thrown.
 */
package com.fendatix.timerecording.mdsync;

import android.content.Context;

import com.fendatix.timerecording.backup.files.SyncFileFetcher;
import com.fendatix.timerecording.changelog.sync.SyncStateStore;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.ErrorReporter;
import com.fendatix.timerecording.util.GoogleDriveLauncher;

import java.io.File;

public final class SyncPull {

	/**
	 * The method is synchronized on the class, so overlapping calls run one after another.
	 */
	public static synchronized void pullSyncFile(final Context context) {

		if(!StorageChecker.tryDirectory(context,Directories.mdSyncKey)) {
			ErrorReporter.report(context,"SD Card not ready, cannot pull sync file",-1,null);
			return;
		}
		try {
			SyncFileFetcher fetcher = new SyncFileFetcher(context,false);
			File f = fetcher.fetch("tr-sync.db.gz",Directories.mdSyncKey);
			GoogleDriveLauncher.uploadFileOrdered(context, 206, f,null);
			// This line is reached only if the fetch and the upload call both returned without an
			// exception.
			SyncStateStore.update(context, 1);
		} catch(Exception e) {
			ErrorReporter.report(context,"Cannot pull sync file",0,e);
		}
	}
}
