/*
 * Marks in memory when a backup was started, so BackupHelper.checkAfterBackup can act on it within
 * five minutes.
 */
package com.fendatix.timerecording.backup;

public final class BackupTimestamp {

	private static long lastBackupTime = 0;

	public static void markBackupStarted() {
		lastBackupTime = System.currentTimeMillis();
	}

	public static void clearBackupStarted() {
		lastBackupTime = 0;
	}

	public static boolean isBackupRecent() {
		// 300000 ms is five minutes: a mark at t is recent at t+299 s but not at t+301 s; 0 means
		// no mark.
		return lastBackupTime > 0 && lastBackupTime > System.currentTimeMillis()-300000;
	}
}
