/*
 * Names backup files by minute and rotating slot, and removes older files occupying the same slot
 * so that each slot keeps only the newest backup.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.CalendarDate;

import java.io.File;

public final class BackupFileNames {

	// the fatal-error dump uses slot 20, regular backups rotate through 00..19
	private static String suffixFor(boolean fatalError,int counter) {
		return fatalError ? Integer.toString(20) :
			StringUtils.padLeft(counter % 20,"0",2);
	}

	/**
	 * Example: counter 25 gives slot "05" and the name timerec_YYYYMMDDHHMM_05.db; a fatal-error
	 * backup always gets slot 20.
	 */
	public static String createFileName(boolean fatalError, int counter) {
		String ext = suffixFor(fatalError,counter);
		String dateStr = CalendarDate.now().format("%Y%m%d%H%M");
		return "timerec_" + dateStr + "_" + ext + ".db";
	}

	/**
	 * The slot must be computed from the same fatalError and counter values as the new file, or
	 * files in a different slot would be deleted.
	 */
	public static void deleteOldBackups(
			File folder,
			final String backupFile,
			boolean fatalError,
			int counter) {
		final String ext = suffixFor(fatalError,counter);
		final String fileNameClassic = "timeRecording." + ext + ".db";// timeRecording.05.db
		final String fileNameFilter = "timerec_[0-9]{12}_" + ext + "\\.db";// timerec_YYYYMMDDHHMM_05.db
		// listFiles returns null when the folder cannot be listed, and then nothing is deleted.
		File[] fileList = folder.listFiles(new BackupFileFilter(backupFile, fileNameClassic, fileNameFilter));
		if (fileList != null) {
			for (File _f : fileList) {
				_f.delete();
			}
		}
	}

}
