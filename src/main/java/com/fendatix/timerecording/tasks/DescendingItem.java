/*
 * Renumber confirmation with a descending checkbox. Confirming passes the checkbox state to the
 * owning editor's onDescendingChanged.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

final class DescendingItem extends OkCancelDialog {
	final SortMenu owner;
	/**
	 * Created in getContentView, which must run before onButton1 reads it.
	 */
	CheckBox descendingBox;
	DescendingItem(SortMenu owner, Context context, String title) {
		super(context, title);
		this.owner = owner;
	}
	@Override
	public final void onButton1() {
		// owner.owner is the TaskEditorBase that opened the SortMenu.
		owner.owner.onDescendingChanged(descendingBox.isChecked());
	}
	@Override
	public final View getContentView() {
		descendingBox = UiHelper.createLabeledCheckBox(getContext(), R.string.descending);
		return UiHelper.verticalBoxWithPadding(getContext(), true, 12, new View[]{descendingBox});
	}
}
