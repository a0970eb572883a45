package com.fendatix.timerecording.export.support;

import com.fendatix.timerecording.export.model.ExportPrefs;

/**
 * The decimal separator of numbers in exported CSV files.
 */
public final class DecimalSettings {

	public static String getSeparator() {
		return ExportPrefs.decimalSeparator.getString();
	}

}
