/*
 * Builds and persists the editing row for one scheduled report reminder. The constructor inflates
 * the row layout and picks the reminder id. It then reads each stored value for that id into a
 * time row, weekday check boxes, several spinners and a week first-run row, and wires the click
 * and selection listeners. The static helpers update labels and build the instance popup from the
 * fields kept here. save writes each control's current position back under the same id, or deletes
 * the entry when a daily reminder has no days and deletion is allowed. deleteReminder and
 * removeFromParent drop the stored entry, its alarm and its views.
 */
package com.fendatix.reportscheduler;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.reportscheduler.alarm.ReminderTimeRow;
import com.fendatix.reportscheduler.alarm.WeekFirstRunRow;
import com.fendatix.timerecording.CalendarDate;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

public final class ReminderEntry {

	final Context context;
	final ReportReminderActivity listHost;
	final ReminderPreferences settings;
	final boolean enabledFlag;
	final int reminderId;
	public final ViewGroup view;
	public final ReminderToggleView actions;

	private final AlarmScheduler reportManager;
	private final SpinnerHelper spinnerHelper;
	/**
	 * CheckBoxes whose tag holds their day number 0..6, added in the order 1 to 6 and then 0;
	 * selectedDaysBitmask reads them.
	 */
	ArrayList dayCheckBoxes = new ArrayList();

	ReminderTimeRow alarmTimeView;
	WeekFirstRunRow weekFirstRunView;

	Spinner dateRangeSpinner,weekDaySpinner,weekIntervalSpinner,
		monthDaySpinner,reportSpinner,intervalSpinner;
	
	TextView instanceLabel;
	/**
	 * 0-based report instance, shown to the user as index + 1 and saved under repinstance.
	 */
	int instanceIndex;
	PopupMenu instancePopup;

	/**
	 * Becomes true once the instance label has its click listener, focus and link colour.
	 */
	boolean listenerAttached;

	static void updateWeekFirstRunFromWeekday(ReminderEntry entry) {
		entry.updateWeekFirstRunLabel(true);
	}

	static void updateInstanceLabel(ReminderEntry entry) {
		TextView label = entry.instanceLabel;
		// Report position 0 is the empty no-report choice, so the label is blank then. Instance
		// index 2 shows as instance 3, and index 0 shows the placeholder.
		if (entry.reportSpinner.getSelectedItemPosition() > 0) {
			if (entry.instanceIndex > 0) {
				label.setText(entry.context.getString(R.string.rr_repInstance) + " " + (entry.instanceIndex + 1));
			} else {
				label.setText("...");
			}
		} else {
			label.setText("");
		}
		// attach the click handling only once
		if (!entry.listenerAttached) {
			entry.listenerAttached = true;
			label.setOnClickListener(new MenuButtonClickListener(entry));
			label.setFocusable(true);
			label.setTextColor(ColorScheme.getLinkColor());
		}
	}

	static void createInstancePopup(ReminderEntry entry) {
		// The popup is anchored to the instance label. Item 0 is the default (instance 1) and
		// items 1..6 read instance 2..7, so each item id equals the 0-based instance index.
		entry.instancePopup = new PopupMenu(entry.context, entry.instanceLabel);
		Menu menu = entry.instancePopup.getMenu();
		menu.add(0, 0, 0,
				entry.context.getString(R.string.rr_repDefault) + " (" + entry.context.getString(R.string.rr_repInstance) + " 1)");
		for (int i = 1; i <= 6; i++) {
			menu.add(0, i, i, entry.context.getString(R.string.rr_repInstance) + " " + (i + 1));
		}
		entry.instancePopup.setOnMenuItemClickListener(new MenuItemSelectedListener(entry));
	}

	/**
	 * existing reminders pass their id; -1 takes the next free id
	 */
	public ReminderEntry(final Context c, ReportReminderActivity activity, final ReminderPreferences s, final int id, boolean af) {
		this.context = c;
		this.listHost = activity;
		this.settings = s;
		this.enabledFlag = af; 
		// -1 takes an id above the stored ones and those of the rows added before. Any other id is
		// used as is.
		int nextId = settings.nextFreeIndex();
		for (Iterator iter = activity.rows.iterator(); iter.hasNext();) {
			// For example, nextFreeIndex 5 and existing rows with ids 3 and 7 give 8, so rows
			// added but not yet saved never share an id.
			nextId = Math.max(nextId, ((ReminderEntry) iter.next()).reminderId + 1);
		}
		this.reminderId = id == -1 ? nextId : id;
		// Inflated without a parent; removeFromParent later expects this view and the actions view
		// to share one.
		this.view = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.rr_reminder_entry, null);
		this.reportManager = new AlarmScheduler(c);
		this.spinnerHelper = new SpinnerHelper(c);

		view.findViewById(R.id.rr_buttonDelete).setOnClickListener(new DeleteEntryButtonListener(this));

		/*
		 * "more" button
		 */
		TextView tv = (TextView)view.findViewById(R.id.rr_more_item);
		tv.setText(R.string.rr_buttonMore);
		TextViewFactory.applyLinkStyle(tv, false);
		tv.setOnClickListener(new TestMenuButtonListener(this, tv));

		/*
		 * time
		 */		
		alarmTimeView = new ReminderTimeRow(view);
		// Hour and minute come from separate keys, and save writes them back under the same keys.
		alarmTimeView.setTime(s.readEntryInt("alarmHH", reminderId), s.readEntryInt("alarmMM", reminderId));
		updateAlarmTimeLabel();
		alarmTimeView.label.setOnClickListener(new TimeButtonClickListener(this));
		alarmTimeView.label.setFocusable(true);
        alarmTimeView.label.setTextColor(ColorScheme.getLinkColor());

        setupWeekDayCheckBoxes();

		/*
		 * weekDay
		 */
        weekDaySpinner = (Spinner)view.findViewById(R.id.rr_spinnerWeekDay);
		ArrayList sw = spinnerHelper.getStrings(R.string.rr_day0,R.string.rr_day1,R.string.rr_day2,
				R.string.rr_day3,R.string.rr_day4,R.string.rr_day5,R.string.rr_day6);
		spinnerHelper.populateSpinner(weekDaySpinner,sw);
        weekDaySpinner.setSelection(s.readEntryInt("weekDay", reminderId));
        
		/*
		 * weekInterval
		 */
		weekIntervalSpinner = (Spinner)view.findViewById(R.id.rr_spinnerWeekInterval);
		ArrayList wi = spinnerHelper.getStrings(R.string.rr_weekInterval1, R.string.rr_weekInterval2, R.string.rr_weekInterval4);
		spinnerHelper.populateSpinner(weekIntervalSpinner,wi);
		weekIntervalSpinner.setSelection(s.readEntryInt("weekInterval", reminderId));
		/*
		 * weekFirstRun
		 */
		weekFirstRunView = new WeekFirstRunRow(view);
        // weekFirstRun is stored as one number, 0 when unset; save shows how it is encoded.
        weekFirstRunView.dateParts = DateUtil.toDateParts(s.readEntryInt("weekFirstRun", reminderId));
        // false leaves the stored date unshifted while loading.
        updateWeekFirstRunLabel(false);
        weekFirstRunView.label.setOnClickListener(new DateButtonClickListener(this));
        weekFirstRunView.label.setFocusable(true);
        weekFirstRunView.label.setTextColor(ColorScheme.getLinkColor());
        
        weekIntervalSpinner.setOnItemSelectedListener(new ActiveSpinnerListener(this));
        weekDaySpinner.setOnItemSelectedListener(new RefreshSpinnerListener(this));
        
        // The first-run row is active only when the stored week interval is not the first option.
        weekFirstRunView.setActive(s.readEntryInt("weekInterval", reminderId)>0);
		/*
		 * monthDay
		 */
        setupMonthDaySpinner();
		/*
		 * interval
		 */
		Spinner s2 = (Spinner)view.findViewById(R.id.rr_spinnerInterval);
		spinnerHelper.populateSpinner(s2, spinnerHelper.getStrings(
				R.string.rr_intervalDay
				,R.string.rr_intervalWeek
				,R.string.rr_intervalMonth
				,R.string.rr_intervalQuarter));
		s2.setSelection(s.readEntryInt("interval", reminderId));
		s2.setOnItemSelectedListener(new IndexSpinnerListener(this));

		intervalSpinner = s2;
		// Applied once here, so the matching config section shows as soon as the row loads.
		updateIntervalVisibility(s2.getSelectedItemPosition());
		/*
		 * date range
		 */
		setupDateRangeSpinner();

		/*
		 * report
		 */
		setupReportSpinner();

		/*
		 * actions
		 */
		this.actions = new ReminderToggleView(this, id);
	}

	private void setupMonthDaySpinner() {
		Spinner a = (Spinner)view.findViewById(R.id.rr_spinnerMonthDay);
		
		// Position equals the day of month for 1..30. Position 0 stands for the last day, so 31
		// has no entry of its own.
		ArrayList d = new ArrayList();
		d.add(context.getString(R.string.rr_monthDayLast)); // 0 = last day in month
		d.add(context.getString(R.string.rr_monthDayFirst)); // 1 = 1st
		// 2..30
		for (int i=2;i<31;i++) {
			d.add(Integer.toString(i));
		}
		spinnerHelper.populateSpinner(a,d);
		
	    a.setSelection(settings.readEntryInt("monthDay", reminderId));
	    
	    // Fixed at 160 dp; setSpinnerWidth replaces the layout params.
	    SpinnerHelper.setSpinnerWidth(a, 160); // shorter
	    
	    this.monthDaySpinner = a;
	}
	
	private void updateWeekFirstRunLabel(boolean updateFromWeekday) {
		// move the first run to the newly selected weekday
		if (updateFromWeekday && weekFirstRunView.isSet()) {
			// Moves the first run within its week to the chosen weekday. The day of month shifts
			// by the spinner position minus the date's dayOfWeek; for example, day 10 with
			// dayOfWeek 2 and new position 5 becomes day 13.
			int newDay = weekDaySpinner.getSelectedItemPosition();
			CalendarDate firstRun = DateUtil.fromDateParts(weekFirstRunView.dateParts);
			if (newDay != firstRun.dayOfWeek()) {
				firstRun = firstRun.toBuilder()
					.setMonthDay(newDay - firstRun.dayOfWeek() + firstRun.dayOfMonth())
					.build();
				weekFirstRunView.setFirstRun(firstRun.year(), firstRun.month(), firstRun.dayOfMonth());
			}
		}
		String label;
		if (weekFirstRunView.isSet()) {
			// Built from now and then overwritten with the stored parts, so fields other than
			// year, month and day come from the current time.
			CalendarDate firstRun = CalendarDate.now()
		        .toBuilder()
		        .setYear(weekFirstRunView.dateParts[0])
		        .setMonth(weekFirstRunView.dateParts[1])
		        .setMonthDay(weekFirstRunView.dateParts[2])
		        .build();
			Date time = Calendar.getInstance().getTime();
			time.setTime(firstRun.millis());
			// The label is the weekday abbreviation in the default locale followed by
			// day-month-year. It fills the {1} placeholder of the resource string, and '…' marks
			// an unset first run.
			label = new SimpleDateFormat("EEE", Locale.getDefault()).format(time) + " " + firstRun.format("%d-%b-%Y");
		} else {
			label = "…";
		}
		String s = context.getString(R.string.rr_weekFirstRun).replace("{1}", label);
        weekFirstRunView.label.setText(s);
	}

	protected final void updateIntervalVisibility(int newInterval) {
		// Interval 0 shows the day section and 1 the week section, while 2 and 3 share the month
		// section.
		int vDay = newInterval == 0 ? View.VISIBLE: View.GONE;
		int vWeek = newInterval == 1 ? View.VISIBLE: View.GONE;
		int vMonth = newInterval == 2 || newInterval == 3 ? View.VISIBLE: View.GONE;
		view.findViewById(R.id.rr_configIntervalDay).setVisibility(vDay);
		view.findViewById(R.id.rr_configIntervalWeek).setVisibility(vWeek);
		view.findViewById(R.id.rr_configIntervalMonth).setVisibility(vMonth);
	}

	final void updateAlarmTimeLabel() {
		int hours = alarmTimeView.time[0];
		int minutes = alarmTimeView.time[1];
		// Today's date with the stored hour and minute, formatted in the device's 12- or 24-hour
		// time format and then wrapped in guillemets.
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.set(Calendar.HOUR_OF_DAY, hours);
		gregorianCalendar.set(Calendar.MINUTE, minutes);
		String label = DateFormat.getTimeFormat(context).format(gregorianCalendar.getTime());
		label = "«" + label + "»";
		alarmTimeView.label.setText(label);
	}

	private void setupDateRangeSpinner() {
		dateRangeSpinner = (Spinner)view.findViewById(R.id.rr_spinnerDateRange);
		ArrayList dr = new ArrayList();
		int[] ids = DateRangeLabels.dateRangeLabelIds();
		for (int i=0;i<ids.length;i++) {
			int id = ids[i];
			dr.add(context.getString(id));
		}
		spinnerHelper.populateSpinner(dateRangeSpinner,dr);
		// The stored dateRange is a spinner position, that is, an index into
		// DateRangeLabels.dateRangeLabelIds().
		dateRangeSpinner.setSelection(settings.readEntryInt("dateRange", reminderId));
	}

	private void setupReportSpinner() {
		Spinner s2 = (Spinner)view.findViewById(R.id.rr_spinnerReport);

		ArrayList r = new ArrayList();
		// 0 = no report
		r.add("");

        // Positions 1..10 are E1..E10, so the stored report value is the report number and 0 means
        // none.
        for (String v: Arrays.asList("E1","E2","E3","E4","E5","E6","E7","E8","E9","E10")) {
        	r.add(v);
        }

		spinnerHelper.populateSpinner(s2, r);
		SpinnerHelper.setSpinnerWidth(s2, 120);
		
		int id = settings.readEntryInt("report", reminderId);
		s2.setSelection(id);

	    // the lookup field
	    instanceLabel = (TextView) view.findViewById(R.id.rr_instanceIdLookup);
	    // The instance is read only when a report is stored; otherwise it starts at 0.
	    instanceIndex = id > 0 ? settings.readEntryInt("repinstance", reminderId) : 0;

		s2.setOnItemSelectedListener(new ScheduleSpinnerListener(this));
		reportSpinner = s2;
	}
	
	private void setupWeekDayCheckBoxes() {
		ViewGroup row1 = (ViewGroup)view.findViewById(R.id.rr_daysRow1);
		ViewGroup row2 = (ViewGroup)view.findViewById(R.id.rr_daysRow2);
		// Row 1 holds days 1 to 4 and row 2 holds days 5, 6 and 0, so day 0 comes last.
		for (int d=1; d<=4; d++) {
			addDayCheckBox(row1, d);
		}
		addDayCheckBox(row2, 5);
		addDayCheckBox(row2, 6);
		addDayCheckBox(row2, 0);
	}
	private void addDayCheckBox(ViewGroup row, int day) {
		CheckBox cb = new CheckBox(context);
		int id;
		switch (day) {
		case 0: id = R.string.rr_day0; break;
		case 1: id = R.string.rr_day1; break;
		case 2: id = R.string.rr_day2; break;
		case 3: id = R.string.rr_day3; break;
		case 4: id = R.string.rr_day4; break;
		case 5: id = R.string.rr_day5; break;
		case 6:
		// Any day outside 0..5 gets the day-6 label, while the tag keeps the number that was
		// passed in.
		default: id = R.string.rr_day6; 
		}
		cb.setText(id);
		cb.setTag(day);
		// The initial check state comes from settings.isDayEnabled for this reminder id and day.
		cb.setChecked(settings.isDayEnabled(reminderId,day));
		dayCheckBoxes.add(cb);
		row.addView(cb);
	}

	protected final void deleteReminder() {
		// Removes the stored entry and cancels its alarm, both keyed by reminderId; the views stay
		// until removeFromParent runs.
		settings.removeEntry(reminderId);
		reportManager.cancelAlarm(reminderId);
	}
	
	protected final void removeFromParent() {
		// Expects the row to be attached and the actions view to share its parent.
		ViewGroup parent = (ViewGroup)view.getParent();
		parent.removeView(actions.view);
		parent.removeView(view);
		listHost.removeRow(this);
	}

	protected final String getInstanceName(int instanceId) {
		String v = settings.getEntryLabel(instanceId);
		String prefix = context.getString(R.string.rr_report_reminder);
		// A null or empty stored label falls back to the generic reminder title.
		return v == null || v.length() <= 0 ? prefix : v; 
	}

	private int selectedDaysBitmask() {
		int v = 0;
		for (Iterator iter = dayCheckBoxes.iterator(); iter.hasNext();) {
			CheckBox cb = (CheckBox)iter.next();
			int dayId = (Integer)cb.getTag();
			if (cb.isChecked()) {
				// Each checked day sets bit dayId. For example, days 1 and 3 give 2 + 8 = 10, and
				// day 0 gives 1. The tags are distinct, so adding works the same as OR-ing.
				v = v + (1 << dayId);
			}
		}
		return v;
	}

	public final void save(boolean allowDelete) {
		int intervalId = intervalSpinner.getSelectedItemPosition();
		// A daily reminder needs at least one checked day, while weekly, monthly and quarterly are
		// accepted as they are. Any other position is invalid.
		boolean isValid = (intervalId == 0 && selectedDaysBitmask()>0)
				|| (intervalId == 1) || (intervalId == 2) || (intervalId == 3);
		// 0 daily
		// 1 weekly, on a certain day of week
		// 2 monthly, on a certain day of month
		// 3 quarter
		if (!isValid && allowDelete) {
			// Invalid entries are deleted only when allowDelete is true; otherwise they are saved
			// like valid ones.
			deleteReminder();
		}
		else {
			settings.setEntryValue(reminderId, "days", selectedDaysBitmask());
			
		    int rangeId = dateRangeSpinner.getSelectedItemPosition();
		    // Position 6 matches the separator in the DateRangeLabels order, so 6 is never stored.
		    if (rangeId == 6) {
		        rangeId = 0; // separator selected - fall back to the first range
		    }
			settings.setEntryValue(reminderId, "dateRange", rangeId);
			settings.setEntryValue(reminderId, "alarmHH", alarmTimeView.time[0]);
			settings.setEntryValue(reminderId, "alarmMM", alarmTimeView.time[1]);
			settings.setEntryValue(
					reminderId,
					"report",
					reportSpinner.getSelectedItemPosition());
			settings.setEntryValue(
					reminderId,
					"interval",
					intervalSpinner.getSelectedItemPosition());
			settings.setEntryValue(
					reminderId,
					"monthDay",
					monthDaySpinner.getSelectedItemPosition());
			settings.setEntryValue(
					reminderId,
					"weekDay",
					weekDaySpinner.getSelectedItemPosition());
			settings.setEntryValue(
					reminderId,
					"weekInterval",
					weekIntervalSpinner.getSelectedItemPosition());
			// Parts [year, month, day] become year*10000 + month*100 + day, and the constructor
			// passes that number to DateUtil.toDateParts. 0 marks that no first run is set.
			settings.setEntryValue(
					reminderId,
					"weekFirstRun",
					weekFirstRunView.isSet() ? 
							weekFirstRunView.dateParts[0] * 10000 + weekFirstRunView.dateParts[1] * 100 + weekFirstRunView.dateParts[2]: 
							0);
			settings.setEntryValue(
					reminderId,
					"repinstance",
					instanceIndex);
			settings.setEntryValue(reminderId, "entryEnabled", actions.getToggleValue());
			// Runs after entryEnabled is written, so the count sees this entry's new state.
			settings.updateEnabledCount();
		}
	}

}
