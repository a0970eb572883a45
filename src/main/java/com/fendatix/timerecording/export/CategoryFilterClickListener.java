/*
 * Handles a click in the category filter picker: it treats the clicked button's view id as the
 * filter mode, relabels the two text views, stores the mode and closes the dialog.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CategoryFilterClickListener extends ClickListenerBase {
	final CategoryFilterDialog owner;
	CategoryFilterClickListener(CategoryFilterDialog owner) { this.owner = owner; }

	@Override
	public void handleClick(View v) {
		int i = v.getId();
		// The view id is the mode number passed when the option button was created (0 to 4).
		CategoryFilterDialog.bindLabels( owner.context , i , owner.tvE , owner.tvS);
		owner.filterValue.setIntValue(i);
		owner.dismiss();
	}
}
