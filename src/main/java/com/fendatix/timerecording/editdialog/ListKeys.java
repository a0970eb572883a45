/*
 * Derives preference keys for a stored list: name "x" gives item keys "x.0", "x.1" and the count
 * key "x..num".
 */
package com.fendatix.timerecording.editdialog;

public final class ListKeys {

	private final String prefix;
	public final String countKey;

	public ListKeys(final String name) {
		prefix = name + ".";
		countKey = name + "..num";
	}

	public final String keyAt(final int index) {
		return prefix + index;
	}

}
