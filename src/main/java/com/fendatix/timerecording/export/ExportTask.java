/*
 * Wraps an Exporter's export in AsyncTaskBase callbacks: runInBackground calls runExport, onError
 * shows the failure with details, and onSuccess either shows the in-memory report in a dialog or
 * hands the written file to an ExportLauncher, depending on the format options and export
 * preferences.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.writer.ReportContent;
import com.fendatix.timerecording.saf.SafFolderChooser;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.io.File;

/**
 * AsyncTask Handler 
 */
final class ExportTask extends AsyncTaskBase {
	
	final Exporter owner;
	final Activity activity;

	ExportTask(Exporter owner, Context context, Activity activity) {
		super(context);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final Object runInBackground() {
		return this.owner.runExport();
	}

	@Override
	public final void onError(Throwable e) {
		ErrorReporter.showWithDetails(owner.context, e, "Export Error", null);
	}

	@Override
	public final void onSuccess(Object info) {
		// For in-memory exports runExport returned a ReportContent, so info is cast and shown in a
		// dialog, and no file-based action follows.
		if (this.owner.fileNamer.isOther) {
			new ReportItemDialog(owner.context, owner.settings, owner.reportConfig, owner.exportSource, (ReportContent)info).show();
			return;            
		}

		String summary = DateFormatter.format(this.owner.startDate)
            + " - "
            + DateFormatter.format(this.owner.dayBeforeEnd);

		ExportLauncher launcher = new ExportLauncher(activity, owner.fileNamer, summary);
		File outputFile = this.owner.writer.getFile();
		// The branches are checked in order, so fileNamer.flag wins over every target, and the
		// open-after-export preference wins over targets 4 and 5; with it off, a target other than
		// 0, 1, 4 or 5 launches nothing.
		if (this.owner.fileNamer.flag) {
			launcher.viewFile(outputFile, this.owner.fileNamer);
		} else if (ExportPrefs.exportTarget.getInt()==1) {
			launcher.shareFile(outputFile);
		} else if (ExportPrefs.isOpenAfterExport()) {
			launcher.openFile(outputFile);
		} else if (ExportPrefs.exportTarget.getInt()==4) {
			launcher.printFile(outputFile);
		} else if (ExportPrefs.exportTarget.getInt()==5) {
			SafFolderChooser.exportFile(activity, 108, outputFile, ExportOptions.mimeTypeFor(owner.fileNamer.format));
		} else if (ExportPrefs.exportTarget.getInt()==0) {

			// choose default title aka subject
			String title = null;
			// A subject is derived only in template naming mode with stripping enabled, otherwise
			// title stays null; since buildBaseFileName appends the extension, it is cut off here,
			// e.g. a 10-character name ending in a 4-character extension keeps its first 6
			// characters.
			if (ExportPrefs.fileNameMode.getInt()==1
				&& ExportPrefs.stripExtension.isEnabled()) {
				title = owner.buildBaseFileName();
				String extension = ExportOptions.extensionFor(owner.fileNamer.format);
				if (title.endsWith(extension)) {
					title = title.substring(0,title.length()-extension.length());
				}
			}
			launcher.sendEmail(owner, outputFile, title);
		}
	}

}
