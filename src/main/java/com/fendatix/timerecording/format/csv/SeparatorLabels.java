package com.fendatix.timerecording.format.csv;

/**
 * The field separators of data files, by their stored index.
 */
public final class SeparatorLabels {

	static final String[] SEPARATORS = {",", ";", "\t", "|"};

	/**
	 * The separator itself; an unknown index gives the tab.
	 */
	public static String labelOf(int index) {
		return index >= 0 && index < SEPARATORS.length ? SEPARATORS[index] : "\t";
	}

}
