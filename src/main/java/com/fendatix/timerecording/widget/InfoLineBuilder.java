/*
 * Collects non-empty widget values in the order they are added. When a "WidgetLarge.Order"
 * preference is present, it reorders them by their labels. It then joins them with a configurable
 * separator into one display line.
 */
package com.fendatix.timerecording.widget;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.widget.fields.FieldLabels;
import com.fendatix.timerecording.widget.fields.FieldSorter;
import com.fendatix.timerecording.widget.fields.InfoItem;

import java.util.ArrayList;

public final class InfoLineBuilder {

	private final String order = PrefReader.getString("WidgetLarge.Order", null);
	/**
	 * Labels are looked up only when sorting is on, so otherwise every item carries a null label.
	 */
	private final boolean sortEnabled= StringUtils.isNotEmpty(order);
	private final ArrayList items = new ArrayList();
	
	protected InfoLineBuilder() {}

	final void addItem(int key, String value) {
		// Null or empty values are dropped, so no stray separator appears for them.
		if (StringUtils.isNotEmpty(value)) {
			String label = sortEnabled ? FieldLabels.getLabel(key) : null;
			items.add(new InfoItem(label,value));
		}
	}


	final String build() {
		if (sortEnabled) {
			FieldSorter.sort(items, order, new InfoLabelExtractor(this));
		}
		// Read on every build, with " | " passed as the default, so values "8h" and "2h" become
		// "8h | 2h".
		String sep = PrefReader.getString("WidgetLarge.Sep"," | ");
		final StringBuilder sb = new StringBuilder();
		for(Object itemObj: items) {
			InfoItem item = (InfoItem)itemObj;
			if (sb.length()>0) sb.append(sep);
			sb.append((String)item.value);
		}
		return sb.toString();
	}

}
