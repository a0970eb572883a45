/*
 * Option list of the minute steps the increment setting offers: 1, 3, 5, 6, 10, 15, 20 and 30.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.timerecording.prefs.OptionList;

final class IncrementChoices extends OptionList {

	final IncrementSpinnerPreference owner;
	IncrementChoices(IncrementSpinnerPreference owner) {
		this.owner = owner;
	}
	
	@Override
	public final void loadItems() {
		addItemsById(1,3,5,6,10,15,20,30);
	}
	
}
