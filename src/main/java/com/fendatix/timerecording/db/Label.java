/*
 * Immutable holder of one string, created through of and printed as that same string by toString.
 */
package com.fendatix.timerecording.db;

/**
 *  Simple wrapper for a label string
 */
public final class Label {

	public final String value;

	private Label(String value) {
		this.value = value;
	}
	
	public static Label of(String value) {
		return new Label(value);
	}

	@Override
	public final String toString() {
		return value;
	}

}
