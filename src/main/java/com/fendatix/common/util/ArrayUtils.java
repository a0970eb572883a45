/*
 * Counts and searches arrays without failing on null. The emptiness checks build on length, and
 * list conversion goes to CollectionUtils.
 */
package com.fendatix.common.util;

import java.util.List;

/**
 * Null-safe array helpers: a null array counts as empty.
 */
public final class ArrayUtils {

	private ArrayUtils() {
	}

	public static int length(Object[] items) {
		return items != null ? items.length : 0;
	}

	public static boolean isEmpty(Object[] items) {
		return length(items) == 0;
	}

	public static boolean isNotEmpty(Object[] items) {
		return length(items) > 0;
	}

	public static boolean hasItems(Object[] items) {
		return isNotEmpty(items);
	}

	/**
	 * A null array contains nothing and gives false.
	 */
	public static boolean contains(int[] values, int value) {
		if (values != null) {
			for (int v : values) {
				if (v == value) {
					return true;
				}
			}
		}
		return false;
	}

	public static int[] toIntArray(List<Integer> list) {
		// A null list gives an empty array, and a null element throws when unboxed.
		return CollectionUtils.toIntArray(list);
	}
}
