/*
 * An option list with no items, used by OptionItem.create as the owner of ad-hoc items.
 */
package com.fendatix.timerecording.prefs;

final class EmptyOptionList extends OptionList {
	@Override
	protected final void loadItems() {
		// empty
	}
}
