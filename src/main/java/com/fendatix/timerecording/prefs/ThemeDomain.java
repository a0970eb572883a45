/*
 * Lists four theme choices (light, dark, automatic and manual) with stored ids 0 to 3 in that
 * order.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class ThemeDomain extends OptionList {

	@Override
	public final void loadItems() {
		this.addItemWithValue(0, R.string.prefsThemeLight);
		this.addItemWithValue(1, R.string.prefsThemeDark);
		this.addItemWithValue(2, R.string.prefsThemeAuto);
		this.addItemWithValue(3, R.string.commonManually);
	}

}
