package com.fendatix.timerecording.ui.time;

import android.content.Context;

import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.OptionRow;

/**
 * Time fields ("HH:mm") of the settings dialogs.
 */
public final class TimeFieldHelper {

	/**
	 * A label that opens the time picker on tap; the row formats the picked value.
	 */
	public static FieldHolder createTimeField(Context context, String time, OptionRow row) {
		FieldHolder holder = EditDialogBase.createFieldHolder(context, time, R.string.headerTime, 2);
		holder.source = row;
		return holder;
	}

	/**
	 * "8:5" style input as "08:05"; an invalid value gives defaultValue.
	 */
	public static String formatTime(String value, String defaultValue) {
		if (!TimeFormat.isValid(value)) {
			return defaultValue;
		}
		int[] hm = TimeFormat.parse(value);
		return TimeFormat.format(hm[0], hm[1]);
	}

}
