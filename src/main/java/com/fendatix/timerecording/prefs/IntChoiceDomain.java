package com.fendatix.timerecording.prefs;

import com.fendatix.common.util.StringUtils;

/**
 * Base for lists of number choices whose labels are padded numbers.
 */
public abstract class IntChoiceDomain extends OptionList {

	protected IntChoiceDomain() {
		// abstract
	}

	/**
	 * Always adds id 0 with a dash first, so the values passed in must not include 0, or two items
	 * would share an id.
	 */
	public final void addChoices(int... values) {
		addItemWithText(0, StringUtils.pad("\u2013"," ",4)
				+ " ");
		for (int v: values) {
			String s = StringUtils.padNumber(v," ",4) + " ";
			addItemWithText(v, s);
		}
	}

}
