/*
 * Confirmation dialog whose first button passes the stored sort type, 12 or 13 from the sort
 * items, to the editor's onSortSelected.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;

final class SortTypeItem extends OkCancelDialog {
	final SortMenu owner;
	final int sortType;
	SortTypeItem(SortMenu owner, Context context, String title, int sortType) {
		super(context, title);
		this.owner = owner;
		this.sortType = sortType;
	}
	@Override
	public final void onButton1() {
		owner.owner.onSortSelected(sortType);
	}
}
