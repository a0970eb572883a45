/*
 * Title bar menu action that opens the picker's popup menu, but only while menuEnabled is true,
 * that is, once a result has been shown.
 */
package com.fendatix.timerecording.geolookup;

import android.view.MenuItem;

import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.util.breaks.MenuActionBase;

final class PickerHeadListener extends MenuActionBase {

	final LocationPickerDialog picker;

	PickerHeadListener(LocationPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public final void onMenuItemSelected(int position, MenuItem item) {
		if(picker.menuEnabled) {
			picker.showMenu();
		}
	}

	@Override
	public final MenuDefinition getMenuDefinition() {
		return MenuDefinition.getMenuIcon();
	}

}
