package com.fendatix.timerecording.mdsync;

import android.content.Context;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.importexport.StampExportDialog;
import com.fendatix.timerecording.importexport.TaskExportDialog;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.restore.RestoreExecutor;
import com.fendatix.timerecording.storage.restore.RestoreOptions;
import com.fendatix.timerecording.sync.MultiDeviceSync;

import java.io.File;

/**
 * Takes the files the Google Drive plug-in delivers. The sync file replaces the data, and the data
 * it replaced is kept as the undo file, so the sync dialog can revert to it.
 */
public final class UndoFileHolder {

	public static final String SYNC_FILE = "tr-sync.db.gz";
	static final String UNDO_FILE = "tr-undo.db.gz";

	/** the data before the last sync download replaced it; null when there is none */
	public static File undoFile;

	/**
	 * The task list and work-unit files of the export dialogs go to their imports; the sync file
	 * is restored after the current data was saved as the undo file.
	 */
	public static void openFile(Context context, File file, String name) {
		if (name.startsWith("tasks")) {
			try {
				TaskExportDialog.importData(context, FileUtils.readText(file));
			} catch (Exception e) {
				ErrorReporter.show(context, e);
			}
		} else if (name.startsWith("workunits")) {
			StampExportDialog.importData(context, file.getPath());
		} else if (SYNC_FILE.equals(name)) {
			MultiDeviceSync.onDownloaded();
			try {
				File undo = BackupCreator.writeCopy(context, Directories.dirOf(context, Directories.mdSyncKey), UNDO_FILE);
				RestoreOptions options = RestoreOptions.defaults();
				// the undo file is the copy of the current data
				options.backupCurrent = false;
				if (new RestoreExecutor(context, MainScreen.getInstance(context)).run(file, 1, options, Label.of("MdSyncDownload"))) {
					undoFile = undo;
				}
			} catch (Exception e) {
				ErrorReporter.show(context, e);
			}
		}
	}

	/**
	 * Starts a new download: the old undo file is dropped, and the arriving sync file keeps the
	 * data it replaces as the new one.
	 */
	public static void clear(Context context) {
		if (undoFile != null) {
			FileUtils.delete(undoFile);
			undoFile = null;
		}
		MultiDeviceSync.download(context);
	}

}
