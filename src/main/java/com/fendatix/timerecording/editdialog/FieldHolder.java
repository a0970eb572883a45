/*
 * Pairs a text view with the PrefValue it shows, plus an optional TimeLabelController. setValue
 * stores the full value string in the PrefValue and shows text formatted by source. The
 * constructor links the field to the view, so both refer to the same widget.
 */
package com.fendatix.timerecording.editdialog;

import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.TimeLabelController;
import com.fendatix.timerecording.timepicker.HourMinuteValue;
import com.fendatix.timerecording.timepicker.OptionRow;

public final class FieldHolder {

	public final TextView view;
	public final PrefValue field;
	public final TimeLabelController formatter;
	public OptionRow source;

	public FieldHolder(TextView textView, PrefValue prefValue, TimeLabelController formatter) {
		this.view = textView;
		this.field = prefValue;
		this.formatter = formatter;
		field.view = textView;
	}

	public FieldHolder(final TextView view, final PrefValue field) {
		this(view, field, null);
	}

	/**
	 * source is never set by the constructors, so it must be assigned before this is called.
	 */
	public final void setValue(final HourMinuteValue hourMinuteValue) {
		field.setValue(hourMinuteValue.toFullString());
		TextViewFactory.setText(view, source.formatValue(hourMinuteValue));
	}

	public final void setValueFrom(final FieldHolder other) {
		setValue(new HourMinuteValue(other));
	}

}
