/*
 * Selects files that share a backup slot with a new backup: the classic name or the regex pattern,
 * but never the file just written.
 */
package com.fendatix.timerecording.backup;

import java.io.File;
import java.io.FilenameFilter;

final class BackupFileFilter implements FilenameFilter {
    final String currentName;
    final String exactName;
    final String pattern;

    BackupFileFilter(final String currentName, final String exactName, final String pattern) {
        this.currentName = currentName;
        this.exactName = exactName;
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Excluding currentName first protects the new backup even when it matches the pattern.
        return !filename.equals(currentName) && (filename.equals(exactName) || filename.matches(pattern));
    }
}
