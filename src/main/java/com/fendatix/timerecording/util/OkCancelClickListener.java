/*
 * Closes the colour picker on any button click, reporting the colour only for the positive button.
 */
package com.fendatix.timerecording.util;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OkCancelClickListener extends ClickListenerBase {
	final ColorPickerDialog dialog;

	OkCancelClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleClick(View v) {
		if (v.getId() == R.id.buttonPositive) {
			dialog.listener.onColorSelected(dialog.getColor());
		}
		dialog.dismiss();
	}
}
