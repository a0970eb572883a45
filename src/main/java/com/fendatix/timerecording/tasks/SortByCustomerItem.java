/*
 * Sort menu entry that opens a confirmation titled with its sort key plus a question mark.
 * Confirming sends sort type 13, which sortByKey treats as customer-then-task order.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.util.DimenUtil;

final class SortByCustomerItem extends DialogItem {
	final SortMenu owner;
	final String sortKey;
	SortByCustomerItem(SortMenu owner, CharSequence terText, String sortKey) {
		super(owner, terText);
		this.owner = owner;
		this.sortKey = sortKey;
	}
	@Override
	public final void onClick() {
		new SortTypeItem(owner, owner.context, DimenUtil.appendQuestionMark(sortKey), 13);
	}
}
