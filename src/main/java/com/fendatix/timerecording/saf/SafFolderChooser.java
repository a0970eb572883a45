/*
 * Exports a file into a user-chosen SAF folder and asks for the folder first when none is stored
 * or the stored one is not writable. While the picker runs, the pending file waits in a static
 * soft reference. onFolderPicked then persists the granted tree uri, takes the pending file back
 * and calls exportFile again with it.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

import java.io.File;
import java.lang.ref.SoftReference;

public final class SafFolderChooser {

	/**
	 * Only one pending export is held at a time, so each new picker replaces any earlier pending
	 * file.
	 */
	protected static SoftReference pendingFile;

	/**
	 * Returns false for a null uri, a tree that is not writable, or any exception while resolving
	 * the tree.
	 */
	private static boolean canAccessUri(Context context, Uri safUri) {
		boolean ok = false;
		if (safUri != null) {
			try {
				DocumentFile dir = DocumentFile.fromTreeUri(context, safUri);
				if (dir.canWrite()) {
					ok = true;
				}
			} catch (Exception e) {
				// nothing
			}
		}
		return ok;
	}



	/**
	 * Opens the system tree picker under the given code; SafManager.onActivityResult passes code
	 * 108 results to onFolderPicked.
	 */
	static void startPicker(Activity activity, int requestCode, PendingFile file) {

		pendingFile = new SoftReference(file);

		SafManager.openWithFileManager(activity,
                new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                requestCode
        );
	}
	
    public static void showFolderDialog(Activity activity){
    	new SafFolderPage(activity, new int[]{R.string.buttonClose}, activity, activity);
    }

	public static void exportFile(Activity activity, int requestCode, File targetFile, String mimeType) {

		final Uri safUri = SafUriUtil.getSafUri(requestCode);
		boolean canAccessFolder = canAccessUri(activity, safUri);

		if (!canAccessFolder) {

			/*
			 * User has not (yet) picked a folder
			 * -> folder picker will be displayed
			 */

			PendingFile pfile = new PendingFile();
			pfile.file = targetFile;
			pfile.mimeType = mimeType;

			startPicker(activity, requestCode, pfile);
			return;
		}

		try {

			String exportFileName = targetFile.getName();

			DocumentFile safDir = DocumentFile.fromTreeUri(
					activity,
					safUri
            );
			DocumentFile exportFile = null;
			// A document whose name matches exactly is reused, so repeated exports overwrite it
			// instead of creating another.
			for (DocumentFile existingFile : safDir.listFiles()) {
				if (exportFileName.equals(existingFile.getName())) {
					// file already exists
					exportFile = existingFile;
					break;
				}
			}
			
			if (exportFile==null) {
            	exportFile = safDir.createFile( mimeType, exportFileName );
			}
			SafCopier.copyFileToDocument(activity, targetFile, exportFile);

			UiHelper.showShortToast(
				activity
				,activity.getString(R.string.commonFile) + ": " + exportFileName
			);

		}
		catch (Exception e) {
			ErrorReporter.showWithTitle(activity, e, "File creation error");
		}


	}


	/**
	 * Cancelled pickers and empty results are ignored. Otherwise the permission is persisted
	 * before the pending file is exported, so exportFile can already read the new uri from the
	 * store under the same code.
	 */
	public static void onFolderPicked(Activity activity, Intent intent, int requestCode, int resultCode) {

		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = intent != null ? intent.getData() : null;
		if (uri == null) {
			return;
		}
		SafManager.persistUriPermission(activity, requestCode, intent);

		PendingFile file = (PendingFile) PackageUtils.get(pendingFile);
		// The reference is cleared before exporting, so a later pick cannot export the same file
		// twice.
		pendingFile = null;

		if (file!=null) {
			exportFile(
					activity,
					requestCode,
					file.file,
					file.mimeType
			);
		}
	}

	

}
