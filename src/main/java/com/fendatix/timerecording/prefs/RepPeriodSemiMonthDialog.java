/*
 * Edits the two days of the month on which the halves of a semi-monthly period start. Two numeric
 * fields are prefilled from the stored values, 1 and 16 when none are stored. On save each entry
 * is cleaned to the range 1–31, the pair is put in order and kept apart, and both are written back
 * under the same keys.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.UiHelper;

public final class RepPeriodSemiMonthDialog extends RepPeriodDialog {

	/**
	 * Assigned in buildContent during show(). They have no initializers, so the subclass
	 * constructor does not reset them.
	 */
	private EditText firstDayInput, secondDayInput;

	public RepPeriodSemiMonthDialog(Context context, TimeEditHost data, int mode) {
		super(context,data,mode);
	}

	// -------------------------------------------------------------

	private EditText createDayInput(int initialDay) {
		EditText input = UiHelper.createEditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Each field is 100 wide, takes digits only, and shows the day as text.
		input.setLayoutParams(UiHelper.createWidthParams(100));
		input.setText(Integer.toString(initialDay));
		return input;
	}

	// -------------------------------------------------------------
	// content and save
	// -------------------------------------------------------------

	@Override
	public final void buildContent(LinearLayout v) {

		setTitle(R.string.domainMonthviewSemiM);

		v.addView(this.createLabel(StringUtils.formatWithNumber(context,R.string.prefsFirstDayOfPeriodN,1)));
		firstDayInput = createDayInput(PrefReader.getInt("RepPeriod.semi.first",1));
		v.addView(this.firstDayInput);

		v.addView(this.createLabel(StringUtils.formatWithNumber(context,R.string.prefsFirstDayOfPeriodN,2)));
		secondDayInput = createDayInput(PrefReader.getInt("RepPeriod.semi.second",16));
		v.addView(this.secondDayInput);

	}

	/**
	 * Empty or non-numeric text and values outside 1–31 all give 1, so "", "0", "32" and "x" each
	 * read as 1.
	 */
	private static int readDay(EditText input) {
		int day=1;
		try {
			day = Integer.parseInt(input.getText().toString());
			if (day<=0 || day>31) day=1;
		} catch (NumberFormatException e) {
			// ignore, will use 1 then
		}
		return day;
	}

	@Override
	public final void save() {

		// Two unusable fields both read as 1 and, through the equal-day rule below, end up stored
		// as 1 and 2.
		int day1 = readDay(this.firstDayInput);
		int day2 = readDay(this.secondDayInput);

		// force first < second value
		if (day1>day2) {
			// After the swap day1 ≤ day2, so inputs 20 and 5 are stored as 5 and 20.
			int tmp = day1;
			day1=day2;
			day2=tmp;
		}
		// Equal days are separated by moving the second day one later, so 10 and 10 become 10 and
		// 11; 31 and 31 become 30 and 31.
		if (day1==day2) { if (day2<31) day2++; else day1--; }

		PrefsWriter.putInt("RepPeriod.semi.first", day1);
		PrefsWriter.putInt("RepPeriod.semi.second", day2);

	}
}
