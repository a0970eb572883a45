/*
 * Offers reminder intervals 3 to 60 labelled by number, with id 1 shown as a dash.
 */
package com.fendatix.timerecording.prefs;

final class ReminderIntervalDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(1, "\u2013");
		addItemsById(3,5,6,10,15,20,30,60);
	}

}
