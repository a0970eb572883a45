/*
 * Builds Android intents for exported files and shares them through file-provider URIs. Matching
 * apps are first queried with a lookup URI. Each matching package is then granted read permission
 * on a separate shared URI, and that shared URI is what the returned intent or stream extra
 * carries.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.common.fileprovider.FileProviderUris;
import com.fendatix.common.fileprovider.UriType;

import java.io.File;
import java.util.List;

/**
 * share exported files through the file provider and grant read access to the matching apps
 */
public final class ExportIntents {

    private static List queryApps(Context ctx, File exportFile, int requestCode, String mimeType) {
    	// Request code 21 selects a view query; any other code, such as 22 from attachStream,
    	// queries send targets.
    	Intent intent = new Intent( 
    			requestCode==21 ?
    			Intent.ACTION_VIEW :
    			Intent.ACTION_SEND);
    	intent.setDataAndType(
    			FileProviderUris.getUri(ctx, exportFile, UriType.LOOKUP), 
    			mimeType);
    	return ResolvedApp.queryActivities(ctx,intent);
    }
    
    public static List queryAppsForFormat(Context ctx, File exportFile, int requestCode, int format) {
    	return queryApps(ctx, exportFile, requestCode, ExportOptions.mimeTypeFor(format));
    }
    
    private static Uri getSharedUri(Context ctx, File exportFile, List resolved) {
        Uri uri = FileProviderUris.getUri(ctx, exportFile, UriType.SHARED);
    	for (Object o:resolved) {
    		ResolvedApp r = (ResolvedApp)o;
    		// Permission is granted per package name, once for each resolved activity, so
    		// duplicate packages simply repeat the grant.
    		ctx.grantUriPermission(r.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	}
    	return uri;
    }

    public static Intent createViewIntent(Context ctx, File exportFile, ExportOptions options) {
		// A null file yields a null intent, which callers must handle.
		if (exportFile == null) return null;
		int exportFormat = options.format;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String mimeType = ExportOptions.mimeTypeFor(exportFormat);
		Uri uri = getSharedUri(ctx, exportFile, queryAppsForFormat(ctx, exportFile, 21, exportFormat)); 
		intent.setDataAndType(uri, mimeType);
		// setFlags replaces any existing flags rather than adding to them, leaving only the
		// new-task flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
    }
    
    /**
     * attach the file as stream, if it has an extension
     */
	public final static void attachStream(Context ctx, Intent intent, File exportFile, String mimeType) {
		// Files whose names contain no dot get no stream extra, and the intent is left unchanged.
		if (exportFile != null && exportFile.getName().lastIndexOf(".") != -1) {
    		Uri uri = getSharedUri(ctx, exportFile, queryApps(ctx, exportFile, 22, mimeType));
			intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		}
	}

}
