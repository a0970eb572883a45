package com.fendatix.timerecording.export.format;

/**
 * The arrow in front of a header that opens or closes a section.
 */
public final class ExportStatusFormat {

	public static String statusPrefix(boolean expanded) {
		return expanded ? "\u25be" : "\u25b8";
	}

}
