/*
 * Dialog that shows the categoryHasChildrenCannotDelete text in bold above an arrow-prefixed
 * force-deletion link. A click on the link goes through ForceDeleteClickListener, which opens the
 * force-deletion options and then dismisses this dialog.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.ButtonDialog2;

final class CannotDeleteDialog extends ButtonDialog2 {
	/**
	 * Supplies the context for every view built here, and also the category data that the
	 * force-deletion steps read later.
	 */
	final CategoryDeleteDialog owner;
	CannotDeleteDialog(CategoryDeleteDialog owner,
			   Context context, int... buttons) {
		this.owner = owner;
		super(context, R.string.commonDelete, buttons);
	}
	@Override
	public final View getContentView() {
		TextView error = new TextView(owner.context);
		error.setText(R.string.categoryHasChildrenCannotDelete);
		error.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		TextView deleteChildren = new TextView(owner.context);
		// The listener keeps a reference to this dialog so that it can reach the shared
		// CategoryDeleteDialog and dismiss this dialog after opening the next one.
		deleteChildren.setOnClickListener(new ForceDeleteClickListener(this));
		TextViewFactory.setPrefixedText(
				deleteChildren,
				"\u2192 ",
				owner.context.getString(R.string.commonForceDeletion));
		UiHelper.wrapContentParams(deleteChildren);
		DimenUtil.setPadding(error, 8,8,8,8);
		// The link gets more vertical padding than the error line above it.
		DimenUtil.setPadding(deleteChildren, 8,16,8,16);
		FrameLayout frame = UiHelper.wrapInFrame(owner.context, deleteChildren);
		return UiHelper.verticalBoxWithPadding(owner.context, true, 0,
				new View[]{error, frame});
	}
}
