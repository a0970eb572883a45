package com.fendatix.common.util;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection helpers: a null collection counts as empty.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static int size(Collection<?> c) {
		return c != null ? c.size() : 0;
	}

	public static int count(Collection<?> c) {
		return size(c);
	}

	public static boolean isEmpty(Collection<?> c) {
		return size(c) == 0;
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return size(c) > 0;
	}

	public static boolean notEmpty(Collection<?> c) {
		return isNotEmpty(c);
	}

	public static boolean hasItems(Collection<?> c) {
		return isNotEmpty(c);
	}

	public static boolean isNotEmpty(Object[] items) {
		return items != null && items.length > 0;
	}

	public static boolean hasItems(Object[] items) {
		return isNotEmpty(items);
	}

	public static boolean hasElements(Object[] items) {
		return isNotEmpty(items);
	}

	/** the last element, or null for a null or empty list */
	public static Object last(List<?> list) {
		return isNotEmpty(list) ? list.get(list.size() - 1) : null;
	}

	public static Object getLast(List<?> list) {
		return last(list);
	}

	public static int[] toIntArray(List<Integer> list) {
		int[] out = new int[size(list)];
		for (int i = 0; i < out.length; i++) {
			out[i] = list.get(i);
		}
		return out;
	}

	/**
	 * The first column of every row as an int; the cursor is closed.
	 */
	public static List<Integer> readIntegers(Cursor cursor) {
		ArrayList<Integer> out = new ArrayList<Integer>();
		try {
			while (cursor.moveToNext()) {
				out.add(cursor.getInt(0));
			}
		} finally {
			cursor.close();
		}
		return out;
	}
}
