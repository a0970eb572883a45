/*
 * Decides which local file an incoming SAF document is copied into. The two factories return
 * either a file named by export settings or a default chosen by extension. Both subclasses can use
 * the shared display-name lookup.
 */
package com.fendatix.timerecording.saf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.fendatix.generic.util.CursorUtils;
import com.fendatix.timerecording.importexport.ExportSettings;

import java.io.File;

public abstract class FileSource {
	
	/**
	 * source is ExportSettings
	 */
	public static FileSource forSettings(ExportSettings settings) {
		return new SettingsFileSource(settings);
	}
	
	/**
	 * transfer file named after the picked file's extension: ZIP, DB or DB-GZ
	 */
	public static FileSource forDefault() {
		return new DefaultFileSource();
	}
	
	static String getDisplayName(Context context, Uri uri)  {
        String displayName = null;
        // For content uris this reads OpenableColumns.DISPLAY_NAME from the first query row, and
        // the finally block closes the cursor even when the query throws.
        if (uri.getScheme().equals("content")) {
        	Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(
                            OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        if (displayName == null) {
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }
        return displayName;
	}	
	
	public abstract File resolveFile(Context context, Uri uri);
}
