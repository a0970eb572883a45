/*
 * Moves the group spinner one step when an arrow image is clicked, reading the step from the
 * view's tag and never going past either end of the group list.
 */
package com.fendatix.timerecording.util.breaks;

import android.view.View;
import android.widget.Spinner;

import com.fendatix.common.util.ClickTarget;

import java.util.ArrayList;

final class ArrowClickListener extends ClickListenerBase {

	final ArrayList groupNames;
	final Spinner spinner;
	final ColorPickerDialog picker;

	ArrowClickListener(ColorPickerDialog colorpickerDialog, ClickTarget target, Spinner spinner, ArrayList<String> groupList) {
		super(target);
		this.picker = colorpickerDialog;
		this.spinner = spinner;
		this.groupNames = groupList;
	}

	@Override
	public final void handleClick(View v) {
		int delta = (int) (Integer) v.getTag();
		int selectedIdx = spinner.getSelectedItemPosition();
		// Tag -1 at index 0 or +1 at the last index does nothing, and any other tag value is
		// ignored.
		if (delta==-1 && selectedIdx>0 || delta==1 && selectedIdx<groupNames.size()-1) {
			spinner.setSelection(selectedIdx+delta);
		}
	}
}
