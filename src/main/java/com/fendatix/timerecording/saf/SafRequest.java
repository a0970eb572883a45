/*
 * Base for a pending SAF call. startRequest picks a MIME type, builds the subclass's intent,
 * stores this request in the static currentRequest and opens the file manager.
 * SafManager.onActivityResult later reads the request back and clears it, so only one request can
 * be pending at a time.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fendatix.common.util.ObjectRef;

import java.io.File;

public abstract class SafRequest {

	/** request that waits for its SAF result */
	protected static ObjectRef currentRequest;
	
	/** current settings, if settings are used */
	protected static ObjectRef currentSettings;
    
    public static void clearRequests(){
        currentRequest=null;
        currentSettings=null;
    }
	
	final int requestCode;
	FileSource fileSource;  // only for incoming calls
	FileResultListener callback; // only for incoming calls 
	File file; // only for export calls 
	
	Dialog dialog;
	
	SafRequest(int requestCode, File file){
		this.requestCode = requestCode;
		this.file = file;
	}

	SafRequest(int requestCode, FileSource fileSource, FileResultListener callback){
		this.requestCode = requestCode;
		this.fileSource = fileSource;
		this.callback = callback;
	}
	
	final void startRequest(Activity activity, String mime, Dialog dialog) {
		this.dialog = dialog;
		// A null mime falls back by code: 101, 102 and 107 accept any type, and every other code
		// gets text/plain.
		if (mime==null) {
			if (requestCode == 101 ||
				requestCode == 107 ||
				requestCode == 102	
			) {
				mime = "*/*";	
			}
			else {
				mime = "text/plain";
			}
		}
		Intent intent = createIntent(mime);
		// The request is stored before launching so the result callback can find it by reading
		// currentRequest.
		currentRequest = new ObjectRef(this);
        SafManager.openWithFileManager(activity, intent, requestCode);
	}

	abstract Intent createIntent(String mime);

}
