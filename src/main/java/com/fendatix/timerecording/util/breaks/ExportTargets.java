package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.export.drive.DriveSupport;

/**
 * The places a file can be exported to. hidden leaves targets out: 1 Google Drive, 2 Dropbox,
 * 4 ownCloud, 8 a local file; Google Drive also needs DriveSupport.
 */
public final class ExportTargets {

	public final boolean googleDrive;
	public final boolean dropbox;
	public final boolean ownCloud;
	public final boolean local;

	public ExportTargets(Context context, int hidden) {
		this.googleDrive = (hidden & 1) == 0 && DriveSupport.isAvailable();
		this.dropbox = (hidden & 2) == 0;
		this.ownCloud = (hidden & 4) == 0;
		this.local = (hidden & 8) == 0;
	}

}
