/*
 * Pairs a directory with its backup entries; the raw List is stored as given, without a copy.
 */
package com.fendatix.timerecording.backup;

import java.io.File;
import java.util.List;

public final class BackupFolder {
    public final File dir;
    public final List<BackupFileInfo> files;

    public BackupFolder(File dir, List files) {
        this.dir = dir;
        this.files = files;
    }
}
