/*
 * Represents one sort choice in SortDialog and shows the option text. On click it stores its id
 * under Matrix.sort and rebuilds the activity, so the new column order takes effect.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.changelog.dialog.SelectableItem;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class SortOption extends SelectableItem {
	final SortDialog dialog;
	final OptionItem option;
	final int sortType;
	
	SortOption(SortDialog dialog, OptionItem option, int type) {
		super(dialog);
		this.dialog = dialog;
		this.option = option;
		this.sortType = type;
	}

	@Override
	public final CharSequence getLabel() {
		return option.getText();
	}
	
	@Override
	public final void onClick() {
		PrefsWriter.putInt("Matrix.sort",sortType);
		dialog.activity.rebuild();
	}
	
}
