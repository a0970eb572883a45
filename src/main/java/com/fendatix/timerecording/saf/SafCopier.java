/*
 * Moves bytes between local files and SAF uris through the content resolver, using one shared copy
 * loop for every direction, and reads a document's size from its provider. Each copy method closes
 * its streams in nested finally blocks, so they are released in reverse order of opening even when
 * a copy throws.
 */
package com.fendatix.timerecording.saf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.v4.provider.DocumentFile;

import com.fendatix.generic.util.CursorUtils;
import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.LogFlag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SafCopier {

	private static long copyStream(InputStream in, OutputStream out) throws IOException {
		final byte[] buffer = new byte[4096];
		int len;
		long bytesCopied = 0;
		// The loop runs while read returns a positive count, so 0 or -1 ends the copy. The
		// returned total is the sum of the chunk lengths; for example, 10000 bytes arrive as 4096
		// + 4096 + 1808.
		while ((len = in.read(buffer, 0, buffer.length)) > 0) {
			out.write(buffer, 0, len);
			bytesCopied += len;
		}
		return bytesCopied;
	}
	
	/**
	 * Writes through a file descriptor opened in "wt" mode, so a shorter file leaves no old bytes.
	 * The byte count is logged only for the auto-backup code 107 when its debug category is on.
	 */
	public static void copyFileToUri(Context context, int requestCode, File file, Uri uri) throws IOException {

		InputStream in = new FileInputStream(file);
		long bytesWritten;
		try {
			ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "wt");
			try {
				final OutputStream out = new FileOutputStream(pfd.getFileDescriptor());
				try {
					bytesWritten = copyStream(in, out);
				} finally {
					out.close();
				}
			} finally {
				pfd.close();
			}
		} finally {
			in.close();
		}

		if (requestCode==107) {
			if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
				DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: bytes written", bytesWritten);
			}
		}
	}

	/**
	 * writes the file into a document of the user-selected folder
	 */
	public static void copyFileToDocument(Context context, File file, DocumentFile documentFile) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			final OutputStream out = context.getContentResolver().openOutputStream(documentFile.getUri(), "wt");
			try {
				copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void copyUriToFile(Context context, Uri uri, File file) throws IOException {

		// FileOutputStream creates or overwrites the target file, so its parent folder must
		// already exist, such as the folder getTransferFile makes.
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			final OutputStream out = new FileOutputStream(file);
			try {
				copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}

	}

	/**
	 * Returns the provider-reported SIZE of the first row, or 0 when the query fails, returns no
	 * rows, or the size column is missing, null or not a number. Because of this, callers cannot
	 * tell an empty document from one of unknown size.
	 */
	public static long getUriSize(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
				if (!cursor.isNull(sizeIndex)) {
					return Long.parseLong(cursor.getString(sizeIndex));
				}
			}
		} 
		catch (Exception t) {
			// continue
		}
		finally {
			CursorUtils.closeQuietly(cursor);
		}
		return 0;
	}

}
