/*
 * Offers nine break-length choices whose ids also serve as their labels, for example "12".
 */
package com.fendatix.timerecording.prefs;

final class BreakLengthDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemsById(12,14,16,18,20,24,28,32,36);
	}

}
