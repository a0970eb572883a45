/*
 * Dialog for editing target times per weekday. populateRows loads the stored weekday-to-time map
 * and adds a row for each entry, with a weekday spinner, a time field, an info icon and a delete
 * button. Each row's model goes into entries, which onPositive turns into a new config. It then
 * starts a task that deletes that config's domains, resets the flextime balance, refreshes alarms,
 * and saves and closes.
 */
package com.fendatix.timerecording.editdialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.OptionLists;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.TimeLabelController;
import com.fendatix.timerecording.prefs.TimePickerParams;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.weekday.WeekdayTargetConfig;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public final class WeekdayTargetTimeDialog extends EditDialogBase implements DialogActions {

	private final ArrayList entries = new ArrayList();
	private final OptionList targetFormat;
	final TimeEditHost dateSource;

	public WeekdayTargetTimeDialog(Context context, TimeEditHost dateSource) {
		// No refresh callback, and the entry limit is 14.
		super(context, null, 14);
		this.dateSource = dateSource;
		this.targetFormat = OptionLists.weekdayDomain;
		// show() runs onCreate the first time, which builds the layout and rows, so the dialog is
		// fully set up by the end of the constructor.
		show();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.tabhead_weekday_targettime_edit, R.string.prefsWeekdayTargetTime);
	}

	/**
	 * Rows are added straight to tableLayout, not through addRowWithTint, so new rows are not
	 * tinted.
	 */
	private void addTimeRow(Integer weekday, String time) {
		TableRow row = EditDialogBase.createRow(context);

		final WeekdayRow rowModel = new WeekdayRow(this);
		entries.add(rowModel);
		{
			// weekday
			Spinner spinner = new Spinner(context);
			// The spinner value starts as the weekday number in string form; onPositive reads it
			// back with getIntValue.
			PrefValue prefValue = new PrefValue(weekday.toString());
			bindSpinner(spinner, targetFormat, prefValue);
			row.addView(spinner);
			rowModel.startField = prefValue;
		}
		{
			// target time
			final TextView view = TextViewFactory.createTextView(context, time);
			DimenUtil.setPadding(view, 8, 8, 8, 8);
			PrefValue prefValue = new PrefValue(time);
			final TimePickerParams params = new TimePickerParams();
			params.context = context;
			params.prefView = prefValue;
			params.textView = view;
			params.time = context.getString(R.string.prefsDailyTargetTime);
			params.index = 1;
			final TimeLabelController prefHelper = new TimeLabelController(params);
			row.addView(view);
			rowModel.targetField = prefValue;
		}
		{
			// view icon
			final ImageView imageView = new ImageView(context);
			DrawableHelper.setViewIcon(context, imageView);
			// Receives the weekday this row was created with, not the spinner's current choice.
			imageView.setOnClickListener(new TimeInfoClickListener(this, weekday));
			DimenUtil.setPadding(imageView, 6, 6, 6, 6);
			row.addView(imageView);
		}
		// Passes the row model as the key, so a delete also removes it from entries.
		super.addDeleteButton(row, entries, rowModel);
		tableLayout.addView(row);
	}

	@Override
	public final void populateRows() {
		// The TreeMap gives keys in ascending order, so rows appear in weekday-number order.
		TreeMap<Integer, String> items = WeekdayTargetTimes.load();
		for(Integer k: items.keySet()) {
			addTimeRow(k, items.get(k));
		}
		setupAddRowButton();
	}

	@Override
	public final void onSaveRequested() {
		// Reached through addEntry and SaveTask; it appends a row with weekday 0 and time "00:00".
		addTimeRow(Integer.valueOf(0), "00:00");
	}

	@Override
	public final void onPositive() {
		// Keyed by weekday, so if two rows share a weekday, the later row wins; for rows (3,
		// "08:00") then (3, "06:00"), weekday 3 maps to "06:00".
		final HashMap configMap = new HashMap();
		for (WeekdayRow row : (ArrayList<WeekdayRow>) entries) {
			configMap.put(row.startField.getIntValue(), row.targetField.getValue());
		}
		final WeekdayTargetConfig newConfig = WeekdayTargetTimes.buildConfig(configMap);
		// Constructed before the flextime reset, the alarm refresh and the close; whether it has
		// run by then depends on DatabaseTask.
		new WeekdaySaveTask(this, context, newConfig);
		FlextimeBalance.resetCurrentYear();
		AlarmStorage.refresh(context);
		saveAndClose();
	}

	@Override
	public final ArrayList getEntries() {
		return entries;
	}

	@Override
	public final OptionItemList createMenu() {
		// A null menu keeps the normal window title, so initLayout and setTitle take the plain
		// title path.
		return null;
	}

}
