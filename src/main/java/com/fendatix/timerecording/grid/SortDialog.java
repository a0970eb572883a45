/*
 * Lists the matrix sort choices from SortMenu as selectable items and checks the one matching the
 * stored Matrix.sort value. Clicking a SortOption stores that choice and rebuilds the activity.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.store.PrefReader;

final class SortDialog extends ListDialog {
	
	final MatrixActivity activity;

	SortDialog(MatrixActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.commonSortNoun);
	}

	@Override
	public final void addItems() {
		OptionList menu = MatrixBuilder.createOrderingMenu(context,false);
		for (Object o : menu.getItems()) {
			OptionItem option = (OptionItem) o;
			int type = option.getId();
			SortOption item = new SortOption(this,option,type);
			// With no stored preference, mode 0 is checked, matching the default that
			// buildMatrixTable reads.
			item.checked = PrefReader.getInt("Matrix.sort", 0) == type;
		}
	}
}
