/*
 * Resolves every picked uri to the same transfer file named by the export settings, using the
 * settings' own context rather than the one passed in.
 */
package com.fendatix.timerecording.saf;

import android.content.Context;
import android.net.Uri;

import com.fendatix.timerecording.importexport.ExportSettings;

import java.io.File;

final class SettingsFileSource extends FileSource {

	final ExportSettings settings;
	
	SettingsFileSource(ExportSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final File resolveFile(Context context, Uri uri) {
		return SafManager.getTransferFile(settings.context, settings.fileName);
	}
}
