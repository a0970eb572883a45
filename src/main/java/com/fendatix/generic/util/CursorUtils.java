package com.fendatix.generic.util;

import android.database.Cursor;

public final class CursorUtils {

	/**
	 * Closes the cursor if there is one; errors while closing are ignored.
	 */
	public static void closeQuietly(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (RuntimeException e) {
				// ignored
			}
		}
	}

}
