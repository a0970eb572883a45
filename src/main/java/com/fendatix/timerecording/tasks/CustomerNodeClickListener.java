/*
 * Opens the customer filter dialog when the customer label is clicked. It passes the current
 * filter and the selection dialog itself, which receives the choice in setSearchText.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CustomerNodeClickListener extends ClickListenerBase {
	final CategorySelectionDialog dialog;
	CustomerNodeClickListener(CategorySelectionDialog dialog) {
		this.dialog=dialog;
	}
	@Override
	public final void handleClick(View v) {
		CategoryFilterDialogs.showCategoryFilter(dialog.context2, dialog.self, dialog.customerFilter, CategorySelectionDialog.defaultMode());
	}
}
