/*
 * Filled by AutoBackupManager.collectTargets; isNone is true only when all four flags are false.
 */
package com.fendatix.timerecording.backup;

public final class BackupTargets {
    public boolean dropbox;
    public boolean googleDrive;
    public boolean ownCloud;
    public boolean sdCard;

    public boolean isNone() {
        return !dropbox && !googleDrive && !ownCloud && !sdCard;
    }
}
