package com.fendatix.common.util;

import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads lists of check boxes whose view ids carry their values (often bit flags).
 */
public final class CheckBoxUtil {

	private CheckBoxUtil() {
	}

	public static ArrayList<CheckBox> getChecked(List<?> boxes) {
		ArrayList<CheckBox> out = new ArrayList<CheckBox>();
		for (Object o : boxes) {
			CheckBox box = (CheckBox) o;
			if (box.isChecked()) {
				out.add(box);
			}
		}
		return out;
	}

	/** the ids of the checked boxes, in list order */
	public static ArrayList<Integer> getCheckedIds(List<?> boxes) {
		ArrayList<Integer> out = new ArrayList<Integer>();
		for (CheckBox box : getChecked(boxes)) {
			out.add(box.getId());
		}
		return out;
	}

	/**
	 * The sum of the checked ids; with flag ids (1, 2, 4, ...) this is their bit mask.
	 */
	public static int sumCheckedIds(List<?> boxes) {
		int sum = 0;
		for (int id : getCheckedIds(boxes)) {
			sum += id;
		}
		return sum;
	}

	/** true if every box is checked (also for no boxes) */
	public static boolean allChecked(List<?> boxes) {
		return getChecked(boxes).size() == boxes.size();
	}
}
