/*
 * Sorts request codes into export (101, 103, 105, 107), import (102, 104, 106) and folder (108)
 * groups, and reads the uri stored for each code under the SafUri key.
 */
package com.fendatix.timerecording.saf;

import android.net.Uri;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.dao.NoteDefaults;

public final class SafUriUtil { 
	
	public static boolean isExportRequest(int requestCode) {
		return 
			requestCode == 101 ||
			requestCode == 107 ||  // DB backup auto-export
			requestCode == 103 ||
			requestCode == 105 ;
	}
	
	public static boolean isImportRequest(int requestCode) {
		return 
			requestCode == 102 ||
			requestCode == 104 ||
			requestCode == 106 ;
	}
	public static boolean isFolderRequest(int requestCode) {
		return requestCode == 108;
    }
	
	public static Uri getSafUri(int requestCode) {
		String uri_uri = NoteDefaults.store.get("SafUri", requestCode);
		// An unset value gives null rather than an empty uri, which callers check before querying.
		return StringUtils.isSet(uri_uri)?Uri.parse(uri_uri):null;
    }
	
	
}
