/*
 * List dialog for choosing the task sort order. addItems creates one TaskSortOption per order,
 * with values 0 to 3 in the numbering the sorter and comparator use. The option matching the
 * stored setting is marked checked.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;

final class TaskSortDialog
extends ListDialog
{

	final ChangeTracker parentList;

	TaskSortDialog(Context context, ChangeTracker parentList) {
		super(context);
		this.parentList = parentList;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.commonSortNoun);
	}

	private void addOption(int value, String showText) {
		TaskSortOption current = new TaskSortOption(this, showText, value);
		if(value == PrefReader.getInt("TaskSelection.sort")) {
			current.checked = true;
		}
	}

	@Override
	public final void addItems()
	{
		// Values follow the order in which options are added, so reordering these lines changes
		// what each choice stores.
		int i = 0;
		addOption(i++, context.getString(R.string.commonDefault));
		addOption(i++, context.getString(R.string.commonTask) + ", " + context.getString(R.string.commonCustomer));
		addOption(i++, context.getString(R.string.commonCustomer) + ", " + context.getString(R.string.commonTask));
		addOption(i++, context.getString(R.string.commonPreviouslyUsed));
	}

}
