/*
 * One checkbox entry: its label, and whether it is an extra detail that collectSelection places in
 * brackets after address parts.
 */
package com.fendatix.timerecording.geolookup;

final class SelectableItem {

	final String label;
	final boolean isExtra;

	public SelectableItem(String label, boolean isExtra) {
		this.label = label;
		this.isExtra = isExtra;
	}


}
