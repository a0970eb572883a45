/*
 * Callback for a pick request, taking a local target file and the picked uri.
 */
package com.fendatix.timerecording.saf;

import android.net.Uri;

import java.io.File;

public interface FileResultListener {
	void onFileResult(File targetFile, Uri uri);
}
