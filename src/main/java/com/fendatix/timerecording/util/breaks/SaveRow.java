package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.widget.CheckBox;

import com.fendatix.timerecording.util.DimenUtil;

/**
 * A "save" check box for a search or filter row; the row reads it when it closes.
 */
public final class SaveRow {

	public final CheckBox view;

	public SaveRow(Context context, int labelRes, boolean checked, int paddingLeftDp, int paddingTopDp, int paddingRightDp) {
		view = new CheckBox(context);
		view.setText(labelRes);
		view.setChecked(checked);
		DimenUtil.setPaddingDp(view, paddingLeftDp, paddingTopDp, paddingRightDp, 0);
	}

}
