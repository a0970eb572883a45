package com.fendatix.timerecording.backup;

/**
 * The two off-site backup reminders: the primary one every 7 days, the secondary every 14.
 */
public final class BackupPolicies {

	private static final OffsiteBackupPolicy primary = new OffsiteBackupPolicy(true);
	private static final OffsiteBackupPolicy secondary = new OffsiteBackupPolicy(false);

	public static OffsiteBackupPolicy primary() {
		return primary;
	}

	public static OffsiteBackupPolicy secondary() {
		return secondary;
	}

}
