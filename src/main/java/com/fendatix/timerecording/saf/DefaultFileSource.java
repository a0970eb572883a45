/*
 * Maps a picked document to a cached transfer file whose fixed name depends only on the extension
 * of the document's display name.
 */
package com.fendatix.timerecording.saf;

import android.content.Context;
import android.net.Uri;

import com.fendatix.common.util.StringUtils;

import java.io.File;

final class DefaultFileSource extends FileSource {
	
	
	@Override
	public final File resolveFile(Context context, Uri uri) {
		
		String name = getDisplayName(context, uri);
		
		String fileBaseName;
		// The checks are case-sensitive, so a name ending in .ZIP falls through to the gzip
		// default, as does a null or empty name.
		if (StringUtils.isSet(name) && name.endsWith(".zip")) {
			fileBaseName = "timerec.zip";
		}
		else if (StringUtils.isSet(name) && name.endsWith(".db")) {
			fileBaseName = "timerec.db";
		}
		else {
			fileBaseName = "timerec.db.gz";
		}
		
		return SafManager.getTransferFile(context, fileBaseName);
	}
}
