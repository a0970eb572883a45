/*
 * Handles the list dialog's three buttons: negative closes it, and neutral and positive step one
 * page back or forward. Out-of-range page numbers are clamped by fillTable.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DialogButtonListener extends ClickListenerBase {

	final CategoryListDialog dialog;
	
	DialogButtonListener (CategoryListDialog dialog, ClickTarget clickTarget) {
		super(clickTarget);
		this.dialog = dialog;
	}
	
	@Override
	public void handleClick(View v) {
		int vid = v.getId();
		if (vid==R.id.buttonNegative) {
			dialog.closeDialog();
		}
		else if (vid==R.id.buttonNeutral) {
			dialog.onNumberSelected(dialog.pageIndex-1);
		}
		else if (vid==R.id.buttonPositive) {
			dialog.onNumberSelected(dialog.pageIndex+1);
		}
	}
}
