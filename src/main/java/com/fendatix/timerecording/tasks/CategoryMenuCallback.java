/*
 * Supplies the selection dialog's title menu and sends the chosen entry back to it. The menu keys
 * are the same codes that CategorySelectionDialog.setDepth switches on. For example, key 4 opens
 * the sort dialog and key 5 switches between quick search and the button list.
 */
package com.fendatix.timerecording.tasks;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class CategoryMenuCallback extends MenuBase {

	final CategorySelectionDialog dialog;

	CategoryMenuCallback(CategorySelectionDialog parent) {
		this.dialog = parent;
	}

	@Override
	public final OptionItemList createMenu() {
		OptionItemList optionsMenu;
		// When the dialog was opened with a matcher, the menu holds a single placeholder entry
		// with key 0. setDepth has no branch for key 0.
		if (dialog.customerInfo!=null) {
			TaskMatcher customer = dialog.customerInfo;
			optionsMenu = DialogHelper.createMenu(dialog.context2,
					new Object[] {
						0, "—"
					});
		} else {
			optionsMenu = DialogHelper.createMenu(dialog.context2,
					new int[] {
							1 , R.string.commonEditCategories,
							3 , R.string.commonNewTask,
							4 , R.string.commonSortNoun,
							5 , R.string.commonQuickSearch,
							6 , R.string.commonSettings,
					});

			if (dialog.mode2==1) {
				optionsMenu.removeBreakItem();
			}

		}
		return optionsMenu;
	}

	@Override
	public final void onMenuItemSelected(int depth, MenuItem item) {
		dialog.setDepth(depth);
	}

	@Override
	public final Boolean getCheckedState(int depth) {
		// Only the quick-search entry, key 5, reports a checked state. That state is fixed when
		// the dialog is built. Every other key returns null.
		if (depth==5) {
			return dialog.isSearchEnabled ? Boolean.TRUE : Boolean.FALSE;
		}
		return null;
	}

}
