/*
 * Accepts the three backup name forms: timerec_ names with a minute stamp and two-digit slot,
 * classic timeRecording.NN.db names, and the literal timeRecording.x20.db.
 */
package com.fendatix.timerecording.backup;

import java.io.File;
import java.io.FilenameFilter;

final class ValidBackupFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File f, String filename) {
        return filename.matches("timerec_[0-9]{12}_[0-9]{2}\\.db")                 // timerec_YYYYMMDDHHMM_NN.db
                || filename.matches("timeRecording\\.[0-9]{2}\\.db")               // timeRecording.NN.db
                || filename.equals("timeRecording.x20.db");
    }
}
