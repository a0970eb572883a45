package com.fendatix.timerecording.backup.mirror;

import com.fendatix.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps a copy of the newest local backup under the fixed name timeRecording.x20.db in the same
 * folder; the rotating slots never delete it.
 */
public final class BackupMirror {

	public static File copy(File backup) throws IOException {
		return FileUtils.copyTo(backup, backup.getParentFile(), "timeRecording.x20.db");
	}

}
