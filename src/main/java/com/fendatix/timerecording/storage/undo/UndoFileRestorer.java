package com.fendatix.timerecording.storage.undo;

import android.content.Context;
import android.net.Uri;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.mdsync.UndoFileHolder;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.restore.RestoreExecutor;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.restore.RestoreOptions;
import com.fendatix.timerecording.util.ActivityHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The undo file: the copy of the local data kept when data from another device replaced it.
 */
public final class UndoFileRestorer {

	private UndoFileRestorer() {
	}

	/**
	 * True while the undo file is held, so the replaced data can still be restored.
	 */
	public static boolean isPending() {
		return UndoFileHolder.undoFile != null;
	}

	/**
	 * Puts the data of the undo file back; the undo file is dropped once that worked.
	 */
	public static void restore(TimeEditHost host, File undoFile) {
		if (new RestoreExecutor(host.getContext(), host).run(undoFile, 1, RestoreOptions.defaults(), Label.of("MdSyncRevert"))) {
			UndoFileHolder.undoFile = null;
			FileUtils.delete(undoFile);
		}
	}

	/**
	 * A backup handed over as data URI (the free edition's data, or a backup file opened with the
	 * app): copied into the local backup folder and restored from there. The context must belong
	 * to an activity.
	 */
	public static void restore(Context context, Uri data) {
		String name = data.getLastPathSegment() != null && data.getLastPathSegment().endsWith(".gz") ? "imported.db.gz" : "imported.db";
		File file = new File(Directories.dirOf(context, Directories.localBackupKey), name);
		try {
			InputStream in = context.getContentResolver().openInputStream(data);
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (Exception e) {
				in.close();
				throw e;
			}
			try {
				FileUtils.copy(in, out);
			} finally {
				in.close();
				out.close();
			}
		} catch (Exception e) {
			// a file that can't be read is shown as a failed restore; the data stays
			ErrorReporter.showWithMessage(context, e, context.getString(R.string.bckRestoreTitle));
			return;
		}
		new RestoreExecutor(context, new ActivityHost(TimeRecActivity.findActivity(context))).run(file, 1, RestoreOptions.defaults(), Label.of("DataImport"));
	}

}
