/*
 * Holds one backup file's name and formatted modification time, plus either its entry count or the
 * error met while reading it.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.io.File;

public final class BackupFileInfo {
	public final File file;
	public final String name;
    public final String modifiedText;
	/**
	 * Stays 0 when reading failed; RestoreDialog.readBackupInfo sets it after a successful read.
	 */
	public long entryCount;
	public Throwable error;
	
	public BackupFileInfo(File file) {
		this.file = file;
		this.name = file.getName();
        this.modifiedText = TimeFormat.format(file.lastModified());
	}

	public BackupFileInfo(File file, Throwable error) {
		this(file);
		this.error = error;
	}

}
