/*
 * Orders backup files for listing. New-style timerec_ names come before classic timeRecording.
 * names. Within one style, later names come first, and files with the same base name are ordered
 * newest first.
 */
package com.fendatix.timerecording.backup;

import java.io.File;
import java.util.Comparator;

final class BackupFileComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;
        String na = fa.getName();
        String nb = fb.getName();

        // Only the exact two-prefix pairs are handled here; a name with neither prefix goes on to
        // the name comparison below.
        if (na.startsWith("timeRecording.") && nb.startsWith("timerec_")) {
            return 1;
        } else if (na.startsWith("timerec_") && nb.startsWith("timeRecording.")) {
            return -1;
        } else if (na.startsWith("timeRecording.") && nb.startsWith("timeRecording.")) {
            return compareByModified(fa, fb);
        }

        // A name such as timerec_YYYYMMDDHHMM_05.db loses its last six characters "_05.db", so two
        // backups taken in the same minute with different slots share a base.
        String baseA = stripExtension(na);
        String baseB = stripExtension(nb);

        if (baseA.equals(baseB)) {
            return compareByModified(fa, fb);
        }

        // Reversed order: for the fixed-width timestamp names, the later minute sorts first.
        return nb.compareTo(na);
    }

    private static int compareByModified(File fa, File fb) {
        // Long.signum keeps the int result from overflowing when the difference in milliseconds is
        // large; a newer fb gives a positive value, so newer files sort first.
        return Long.signum(fb.lastModified() - fa.lastModified());
    }

    // drops the trailing "_NN.db"
    private static String stripExtension(String name) {
        return name.substring(0, name.length() - 6);
    }
}
