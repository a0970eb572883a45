/*
 * Describes one backup run: the target directory key, plus a fatal-error flag that is false by
 * default and set only by BackupService.backupOnFatalError.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.storage.DirectoryKey;

public final class BackupRequest {
	protected final DirectoryKey target;
	protected boolean fatalError;

	public BackupRequest(DirectoryKey target) {
		this.target = target;
		fatalError = false;
	}
}
