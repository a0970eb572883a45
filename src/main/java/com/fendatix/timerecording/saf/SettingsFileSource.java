package com.fendatix.timerecording.saf;

import android.content.Context;
import android.net.Uri;

import com.fendatix.timerecording.importexport.TransferSettings;

import java.io.File;

final class SettingsFileSource extends FileSource {

	final TransferSettings settings;
	
	SettingsFileSource(TransferSettings settings) {
		this.settings = settings;
	}
	
	/**
	 * Ignores the uri. The local name comes only from the transfer settings.
	 */
	@Override
	public final File resolveFile(Context context, Uri uri) {
		return SafManager.getTransferFile(settings.context, settings.fileName);
	}
}
