package com.fendatix.timerecording.util.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fendatix.timerecording.pro.R;

import java.util.List;

/**
 * A check box that checks or unchecks every box of a list at once.
 */
public final class SelectAllBox {

	public static String allLabel(Context context) {
		return context.getString(R.string.categoryFilterAll);
	}

	/**
	 * The list may still be filled after this call; the boxes in it when the box is tapped are
	 * set.
	 */
	public static CheckBox create(Context context, List<CheckBox> boxes) {
		CheckBox all = new CheckBox(context);
		all.setText(allLabel(context));
		all.setOnCheckedChangeListener(new AllCheckedListener(boxes));
		return all;
	}

	static final class AllCheckedListener implements CompoundButton.OnCheckedChangeListener {

		final List<CheckBox> boxes;

		AllCheckedListener(List<CheckBox> boxes) {
			this.boxes = boxes;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			for (CheckBox box : boxes) {
				box.setChecked(checked);
			}
		}
	}

}
