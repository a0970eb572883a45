/*
 * Lets the field sorter read the label of each info item that InfoLineBuilder collected.
 */
package com.fendatix.timerecording.widget;

import com.fendatix.timerecording.widget.fields.InfoItem;
import com.fendatix.timerecording.widget.fields.LabelExtractor;

final class InfoLabelExtractor implements LabelExtractor {
	final InfoLineBuilder owner;
	InfoLabelExtractor(InfoLineBuilder owner) {
		this.owner = owner;
	}
	@Override
	public final String getLabel(Object item) {
		// Any list element that is not an InfoItem fails here with ClassCastException.
		return ((InfoItem)item).label;
	}

}
