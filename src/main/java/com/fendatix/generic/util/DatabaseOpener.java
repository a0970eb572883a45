package com.fendatix.generic.util;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class DatabaseOpener {

	/**
	 * Opens a database file. openFlags is SQLiteDatabase.OPEN_READWRITE (0) or OPEN_READONLY (1);
	 * create makes a missing file.
	 */
	public static SQLiteDatabase open(File file, int openFlags, boolean create) {
		int flags = openFlags | (create ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		return SQLiteDatabase.openDatabase(file.getPath(), null, flags);
	}

}
