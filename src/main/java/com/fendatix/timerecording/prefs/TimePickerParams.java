/*
 * Plain mutable holder for the index, label, context, preference view and time string of a
 * settings time field.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.widget.TextView;

public final class TimePickerParams {
	public int index;
	public TextView textView;
	public Context context;
	public PrefValue prefView;
	public String time;
}
