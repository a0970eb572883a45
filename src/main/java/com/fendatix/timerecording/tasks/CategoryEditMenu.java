/*
 * Handles the header menu of CategoryEditDialog with three items: delete, new task and copy. New
 * task and copy are offered only for records already saved. Both require a non-empty name, save
 * the current inputs, close this dialog and open a fresh one.
 */
package com.fendatix.timerecording.tasks;

import android.view.MenuItem;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class CategoryEditMenu
extends MenuBase
{

	final CategoryEditDialog owner;
	CategoryEditMenu(CategoryEditDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onMenuItemSelected(int menuItemId, MenuItem item) {
		String name = owner.readText(R.id.catEdInputName);
		int catId = owner.category.id;
		// Deleting a record never saved (id 0) just cancels. For a saved record, a dialog with
		// more options is shown when ColorApplier.isUsed reports the id, otherwise the delete is
		// confirmed directly.
		if (menuItemId == 1) {
			if (catId == 0) {
				owner.onNegative();
			} else {
				TaskDeleteAction deleteAction = new CategoryQuickSave(owner, owner.category, owner);
				if( ColorApplier.isUsed(catId) ) {
					CategoryDeleteDialog dialog = new CategoryDeleteDialog(owner.context, deleteAction, owner.categoryList);
					dialog.showCloseDialog();
				} else {
					deleteAction.confirmDelete(owner.context, owner.categoryList);
				}
			}
		} else if (menuItemId == 2 && name.length() > 0) {
			owner.readInputs();
			owner.dismiss();

			String input3 = owner.readText(R.id.catEdInputCustomer);
			// The new task keeps the customer just typed and gets a sort number after the current
			// highest.
			new CategoryEditDialog(owner.context, owner.categoryList, null, -1, owner.mode, input3, null);
		} else if(menuItemId==3 && name.length() > 0 && catId > 0) {
			owner.readInputs();
			// The copy source is loaded by id after the save, so it holds the values just entered.
			CalendarInfo copy = CategoryUtil.getTask(catId);
			owner.dismiss();
			new CategoryEditDialog(owner.context, owner.categoryList, null, -1, owner.mode, "", copy);
		}
	}

	@Override
	public final OptionItemList createMenu()
	{
		OptionItemList result = new OptionItemList();
		if(owner.category.id > 0) {
			result.addResource(2, owner.context, R.string.commonNewTask);
			result.addResource(3, owner.context, R.string.commonCopy);
		}
		result.addResource(1, owner.context, R.string.commonDelete);
		return result;
	}

}
