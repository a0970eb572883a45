package com.fendatix.timerecording.backup;

/**
 * Runs after a manual backup was handed to an off-site target (cloud plug-in or e-mail).
 */
final class BackupCleanup {

	/**
	 * An off-site copy exists now, so the off-site reminder starts its interval again.
	 */
	static void release() {
		BackupPolicies.primary().markReminderShown();
	}

}
