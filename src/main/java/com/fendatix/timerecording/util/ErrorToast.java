package com.fendatix.timerecording.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows an error as a toast, for where an error dialog cannot be shown.
 */
public final class ErrorToast {

	/**
	 * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 * @param error written to the log, may be null
	 */
	public static void show(Context context, String message, int duration, Throwable error) {
		Log.e("ErrorToast", message, error);
		Toast.makeText(context, message, duration).show();
	}

}
