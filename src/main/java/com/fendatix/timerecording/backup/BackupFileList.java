/*
 * Result of scanning for restore files; it stays empty when no backup file was found.
 */
package com.fendatix.timerecording.backup;

import java.util.ArrayList;

public final class BackupFileList {
    public final ArrayList<BackupFolder> entries = new ArrayList<>();
}
