/*
 * Sort options dialog that shows itself on construction. It lists two sort entries and a renumber
 * entry, and each entry opens a confirmation whose result goes back to the owning TaskEditorBase.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

public final class SortMenu extends ListDialog {
	final TaskEditorBase owner;
	public SortMenu(TaskEditorBase owner, Context context) {
		super(context);
		this.owner = owner;
		show(true );
	}
	@Override
	public final String getTitle() {
		return context.getString(R.string.commonSortNoun);
	}
	@Override
	public final void addItems() {
		// Both sort labels share the commonSortAZ prefix. Each is passed twice, once as the label
		// and once as the source of the confirmation title.
		String prefix1 = context.getString(R.string.commonSortAZ) + " / ";
		String title1 = prefix1 + context.getString(R.string.commonTask);
		new SortByTaskItem(this, title1, title1); // dialog title == label
		String title2 = prefix1 + context.getString(R.string.commonCustomer);
		new SortByCustomerItem(this, title2, title2); // dialog title == label
		new RenumberItem(this, context);
	}
}
