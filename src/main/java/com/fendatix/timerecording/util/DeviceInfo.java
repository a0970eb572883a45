/*
 * Builds two plain-text reports. One holds selected Build fields read by reflection plus the SDK
 * level and release; the other holds the SQLite version and the journal mode of the app database.
 */
package com.fendatix.timerecording.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;

import java.lang.reflect.Field;

public final class DeviceInfo {

	/**
	 * Any failure, including a missing field or a null value, yields an empty string instead of an
	 * exception.
	 */
	private static String readStaticField(Class <?> clazz, String key) {
		try {
			final Field fld = clazz.getDeclaredField(key);
			if (fld!=null) {
				return fld.get(null).toString();
			}
		} catch (Throwable ignore) {}
		return "";
	}

	private static String formatBuildField(Class <?> clazz, String key) {
		final String value = readStaticField(clazz, key);
		// Example: the key "MANUFACTURER" becomes the label "Manufacturer".
		final String normalizedKey = key.substring(0,1).toUpperCase() + key.substring(1).toLowerCase();
		return normalizedKey + ": " + value;
	}

	public static String getDeviceInfo() {
		final StringBuilder sb = new StringBuilder();
		sb.append(formatBuildField(Build.class, "MODEL")).append("\n");
		sb.append(formatBuildField(Build.class, "DEVICE")).append("\n");
		sb.append(formatBuildField(Build.class, "BRAND")).append("\n");
		sb.append(formatBuildField(Build.class, "MANUFACTURER")).append("\n");
		sb.append(formatBuildField(Build.class, "DISPLAY")).append("\n");
		sb.append("SDK: ").append( Build.VERSION.SDK_INT ).append(", ").append( Build.VERSION.RELEASE );
		return sb.toString();
	}

	public static String getSqliteInfo() {
		// Any failure, including while getting the database, is returned as the exception's text
		// so the report still gets a line.
		try {
			final SQLiteDatabase db = Main.getDatabase();
			final String version = SqlUtil.queryString(db, "select sqlite_version() AS sqlite_version");
			final String journalMode = SqlUtil.queryString(db, "PRAGMA journal_mode");
			return version + ", jm=" + journalMode;
		} catch (Throwable t) {
			return t.toString();
		}
	}

}
