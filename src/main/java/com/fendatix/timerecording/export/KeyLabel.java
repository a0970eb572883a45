/*
 * Immutable pair of a grouping value and its display label.
 */
package com.fendatix.timerecording.export;

public final class KeyLabel {
	
	public final Object value;
	public final String label;
	
	public KeyLabel(Object value, String label) {
		this.value = value;
		this.label = label;
	}

}
