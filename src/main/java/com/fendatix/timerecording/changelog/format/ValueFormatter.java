package com.fendatix.timerecording.changelog.format;

/**
 * Number output with a fixed count of decimal places.
 */
public final class ValueFormatter {

	public final int places;

	public ValueFormatter(int places) {
		this.places = places;
	}

}
