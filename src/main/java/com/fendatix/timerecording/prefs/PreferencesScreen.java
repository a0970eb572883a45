package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeZonePicker;
import com.fendatix.timerecording.prefs.core.CheckBoxListener;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * Builds the general preferences screen by binding each layout row to its setting. Choice rows,
 * week-number options, checkboxes and the first-day-of-month field all go through prefHelper. The
 * time-zone row gets its own click listener and display text, and the book-forward rows are shown
 * or hidden last.
 */
public final class PreferencesScreen extends BasePrefsScreen {

	@Override
	public final void build() {

		/**
		 * Totals
		 */

		prefHelper.bindChoice(R.id.prefsTotalsDisplayOption, AppSettings.totalDisplayOption);
		prefHelper.bindChoice(R.id.prefsTimeFormat, AppSettings.timeFormat);
		prefHelper.bindChoice(R.id.prefsDateFormat, AppSettings.dateFormat);
		prefHelper.bindChoice(R.id.prefsFirstDayOfWeek, AppSettings.firstDayOfWeek);

		prefHelper.bindChoice(R.id.prefsStopRunningWorkday, AppSettings.stopRunningWorkday);
		
		/**
		 * Time entry
		 */
		prefHelper.bindChoice(R.id.prefsActualDateDisplay, AppSettings.actualDateAlwaysOn);
		prefHelper.bindChoice(R.id.prefsStayOnPreviousDay, AppSettings.stayOnPreviousDay);
		prefHelper.bindChoice(R.id.prefsBookForwardSwitchTimeEntry, AppSettings.bookForwardSwitchTime);

		/**
		 * Misc.
		 */

		OptionList dom = OptionLists.weekNrDomainIso;
		// Only valid ids are passed, so the "…" entry of the ISO domain is not a selectable value.
		prefHelper.bindOptions(R.id.prefsShowWeekNr, dom.getValidIds(),
				AppSettings.showIsoWeek, dom);

		prefHelper.addCheckBox(R.id.prefsDayRollOver,
				R.string.prefDayRollOver,
				AppSettings.dayRollOver);

		// Created before the checkbox is registered, so the same listener can be reused below to
		// set the initial visibility.
		CheckBoxListener bookForwardCheckListener = new BookForwardCheckListener(this);
		prefHelper.addCheckBoxWithListener(R.id.prefsBookForwardEnabled,
				R.string.prefsBookForwardEnabled,
	  			AppSettings.bookForwardEnabled,
				bookForwardCheckListener);

		prefHelper.addEditText(R.id.prefsItemFirstDayOfMonth, AppSettings.firstDayOfMonth);

		TextView t = (TextView) findRow(R.id.prefsTimeZoneLock);
		t.setOnClickListener(new TimeZoneLockClickListener(this, t));
		// Shows the stored time-zone lock value in its display form.
		TextViewFactory.applyText(t, TimeZonePicker.getDisplayValue(context,
				AppSettings.timeZoneLock.getStringValue()));

		// When the book-forward text resource is unavailable, all three book-forward rows are
		// hidden.
		if (!DimenUtil.isAvailable(context, R.string.prefsBookForwardEnabled)) {
			hideRow(R.id.prefsBookForwardEnabled);
			hideRow(R.id.prefsBookForwardSwitchTimeEntry);
			hideRow(R.id.prefsBookForwardSwitchTimeLabel);
		}
		else {
			// Runs the listener once with null, so the switch-time rows match the stored setting
			// when the screen first appears.
			bookForwardCheckListener.onChecked(null);
		}
	}

}
