/*
 * Sort menu entry that opens the renumber confirmation (DescendingItem), titled with the same
 * string as this entry's label. The confirmed choice reaches onDescendingChanged.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

final class RenumberItem extends DialogItem {
	final SortMenu owner;
	RenumberItem(SortMenu owner, Context context) {
		super(owner, context, R.string.categoryEditSortRenumber);
		this.owner = owner;
	}
	@Override
	public final void onClick() {
		new DescendingItem(owner, owner.context, DimenUtil.getString(R.string.categoryEditSortRenumber));
	}
}
