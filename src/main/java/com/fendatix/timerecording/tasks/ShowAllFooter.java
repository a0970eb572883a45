/*
 * Custom view item that ClientListFilterDialog adds when it has at least 15 customers and a
 * non-blank current value. It shows a right-aligned, link-styled text built from the commonShow
 * string and the current value. Its ShowAllClickListener scrolls the list to the checked row.
 */
package com.fendatix.timerecording.tasks;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class ShowAllFooter extends CustomViewDialog {

	final ClientListFilterDialog owner;

	ShowAllFooter(ClientListFilterDialog owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	public final View createView() {
		TextView view = new TextView(owner.context);
		view.setText( StringUtils.formatResource(owner.context, R.string.commonShow, owner.currentValue));
		TextViewFactory.applyLinkStyle(view);
		view.setOnClickListener(new ShowAllClickListener(this));
		DimenUtil.setPadding(view, 8, 8, 8, 8);

		LinearLayout hl = UiHelper.horizontalLayout(owner.context, view);
		// The layout must fill the width, so that right gravity pushes the link to the dialog's
		// right edge.
		hl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		hl.setGravity(Gravity.RIGHT);
		return hl;
	}

}
