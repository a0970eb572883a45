/*
 * Starts backups and delivers the resulting file to a target. Each static entry point creates an
 * instance that either shows CloudBackupDialog so the user can choose a target, or calls
 * startBackup at once. startBackup runs BackupCreateTask, which calls back into handleBackupResult
 * or sendBackupFile on this instance. The request code picks the target: 1 Google Drive, 2
 * Dropbox, 3 email, 4 storage access export, 5 cloud plugin.
 */
package com.fendatix.timerecording.backup;

import android.app.Activity;
import android.content.Context;

import com.fendatix.timerecording.CalendarDate;
import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.DirectoryResolver;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.CloudPluginLauncher;
import com.fendatix.timerecording.util.DropboxIntents;
import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;

import java.io.File;

public final class BackupStarter {

	/**
	 * Passed on only to SafManager.exportFile for request code 4. startZipExport changes it to
	 * 107; every other path keeps 101.
	 */
	private int requestCode = 101;

	public static void showCloudDialog(Activity activity) {
		new BackupStarter(activity,2,true);
	}
	
	public static void showLocalDialog(Activity activity) {
		new BackupStarter(activity,1,true);
	}

	/**
	 * Launch backup to explicit target
	 */
	public static void startBackupTo(Activity activity, int requestCode) {
		new BackupStarter(activity,1,false)
			.startBackup(requestCode, Directories.htmlExportKey);
	}

	public static void startZipExport(Activity activity) {
		BackupStarter starter = new BackupStarter(activity,1,false);
		starter.requestCode = 107;
		starter.startBackup(4, Directories.zipExportKey);
	}
	
	final Context context;
	private final Activity activity;
	/**
	 * The mode is 1 from the local and direct entry points and 2 from showCloudDialog.
	 * CloudBackupDialog passes it to BackupTargets and the options dialog, and leaves out the SD
	 * card item in mode 1.
	 */
	final int mode;
	
	private BackupStarter(Activity activity, int mode, boolean dialog) {
		this.mode = mode;
		this.context = activity;
		this.activity = activity;
		if ( dialog ) {
			new CloudBackupDialog(this, context).show();
		}
	}
	
	void startBackup(int requestCode, DirectoryKey directoryKey) {

		DirectoryKey alternativeDirectoryKey = directoryKey;
		
		// Without external storage both keys fall back to the root directory, so the availability
		// check covers the directory the task will write to.
		if ( DirectoryResolver.isExternalStorageMissing( context ) ) {
			directoryKey = Directories.rootKey;
			alternativeDirectoryKey = Directories.rootKey;
		}

		// When creation is not available, no task is created and nothing else happens.
		if ( BackupCreator.isAvailable(context,alternativeDirectoryKey) ) {
			new BackupCreateTask(this, context, directoryKey, requestCode);
		}
	}
	
	protected final void handleBackupResult(final File file, final int requestCode) {
		// The parameter shadows the field: the branches test the parameter, while the export
		// branch passes this.requestCode.
		if ( requestCode == 1 ) {
			GoogleDriveLauncher.uploadFile(context, 201, file);
		} else if ( requestCode == 5 ) {
			CloudPluginLauncher.sendFile(context, 201, file);
		} else if ( requestCode == 2 ) {
			DropboxIntents.upload(context, "backup", file);
		} else if ( requestCode == 3 ) {
			CalendarDate date = CalendarDate.getInstance();
			String subject = context.getString(R.string.app_name_pro)+" - "+context.getString(R.string.bckBackupTitle);
			// The text is day.month.year followed by hours:minutes, and it is used in the mail
			// body.
			String dd = date.format("%d.%m.%Y") + " " + date.format("%H:%M");
			String body = context.getString(R.string.bckBackupTitle) + " " + dd + "\n"
					+ context.getString(R.string.backupBody);
			sendBackupFile(file, subject, body);
		} else if ( requestCode == 4 ) {
			SafManager.exportFile(activity, file, this.requestCode);
		}

		// Cleanup runs for every code except 4, including codes that match no branch.
		if ( requestCode != 4 ) {
			BackupCleanup.release();
		}

	}

	public static void showBackupCreated(Context context, String fileName) {
		// Backup created
		new BackupCreatedDialog(context, new int[]{R.string.buttonClose}, context, fileName);
	}

	protected final void sendBackupFile(File file, String subject, String body) {
		// A file name ending in ".gz" is sent as gzip; anything else is sent as zip.
		String type = file.getName().endsWith(".gz") ? "application/x-gzip" : "application/zip";
		FeedbackMailSender mailSender = new FeedbackMailSender(context, subject, body);
		mailSender.sendWithAttachment(type, file);
	}

	public static void resetBackupCodes() {
		AlarmType[] all = new AlarmType[]{
				AppSettings.dropboxAutoBackup
				,AppSettings.googleDriveAutoBackup
				,AppSettings.ownCloudAutoBackup
			};
		// For each type, a value of 4 or 5 becomes 3, a value of 10 becomes 7, and any other value
		// stays as it is.
		for (AlarmType type: all ) {
			int c= type.getValue();
			if ( c==4 || c==5 ) {
				PrefsWriter.putValue(type, 3);
			}
			if ( c==10 ) {
				PrefsWriter.putValue(type, 7);
			}
		}
	}
	
}
