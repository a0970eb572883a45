package com.fendatix.timerecording.format.csv;

import com.fendatix.timerecording.prefs.OptionItem;

import java.util.ArrayList;

/**
 * The separators offered in a spinner; an item's id is the index SeparatorLabels takes.
 */
public final class SeparatorChoices {

	public static final SeparatorChoices INSTANCE = new SeparatorChoices();

	public ArrayList<OptionItem> list() {
		ArrayList<OptionItem> items = new ArrayList<OptionItem>();
		for (int i = 0; i < SeparatorLabels.SEPARATORS.length; i++) {
			String s = SeparatorLabels.SEPARATORS[i];
			OptionItem.create(items, i, s.equals("\t") ? "Tab" : s);
		}
		return items;
	}

}
