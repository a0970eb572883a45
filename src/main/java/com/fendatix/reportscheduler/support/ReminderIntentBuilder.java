package com.fendatix.reportscheduler.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.reportscheduler.ReportReminderNotificationReceiver;
import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.export.ReportIdRegistry;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.Filter;

/**
 * The tap target of a reminder notification: the app, with the entry id as extra. Main then opens
 * the entry's report.
 */
public final class ReminderIntentBuilder {

	private final Context context;
	private final int reminderId;

	public ReminderIntentBuilder(Context context, int reminderId) {
		this.context = context;
		this.reminderId = reminderId;
	}

	public PendingIntent build() {
		Intent intent = new Intent(context, Main.class);
		intent.putExtra(ReportReminderNotificationReceiver.EXTRA_REMINDER_ID, reminderId);
		return PendingIntent.getActivity(context, ReminderIntents.notificationIdOf(reminderId), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * The report dialog on the entry's date range; the entry's report (1 to 10 for E1 to E10)
	 * runs there as a tap on its title runs it. Without a report the dialog stays open.
	 */
	public static void openReport(MainScreen host, int reminderId) {
		ReminderPreferences prefs = new ReminderPreferences();
		Category[] range = dateRange(prefs.readEntryInt("dateRange", reminderId), TimeZoneProvider.today());
		ExportReportDialog dialog = ExportReportDialog.create(host);
		dialog.setDateRange(range[0], range[1]);
		int report = prefs.readEntryInt("report", reminderId);
		if (report > 0) {
			int instance = prefs.readEntryInt("repinstance", reminderId);
			dialog.runReport(new ReportItem(ReportIdRegistry.idForName("e" + report), instance, instance > 0), false);
		}
	}

	/**
	 * {first day, last day} of a stored dateRange, in the order of DateRangeLabels: today,
	 * yesterday, current and previous week, current and previous reporting period, (separator),
	 * previous month, month to date, previous quarter, quarter to date, previous year, year to date.
	 */
	static Category[] dateRange(int index, Category today) {
		Category tomorrow = DateUtil.addDays(today, 1);
		Category weekStart = DateUtil.startOfWeek(today);
		Category[] period = Filter.rangeOf(today);
		Category monthStart = DateUtil.startOfMonth(today);
		Category quarterStart = DateUtil.addMonths(monthStart, -(DateUtil.getMonth(today) % 3));
		Category yearStart = DateUtil.firstDayOfYear(today);
		Category from;
		Category end;
		switch (index) {
		case 1: from = DateUtil.addDays(today, -1); end = today; break;
		case 2: from = weekStart; end = DateUtil.addWeeks(weekStart, 1); break;
		case 3: from = DateUtil.addWeeks(weekStart, -1); end = weekStart; break;
		case 4: from = period[0]; end = period[1]; break;
		case 5: from = Filter.rangeOf(DateUtil.addDays(period[0], -1))[0]; end = period[0]; break;
		case 7: from = DateUtil.addMonths(monthStart, -1); end = monthStart; break;
		case 8: from = monthStart; end = tomorrow; break;
		case 9: from = DateUtil.addMonths(quarterStart, -3); end = quarterStart; break;
		case 10: from = quarterStart; end = tomorrow; break;
		case 11: from = DateUtil.startOfYear(DateUtil.getYear(today) - 1); end = yearStart; break;
		case 12: from = yearStart; end = tomorrow; break;
		default: from = today; end = tomorrow;
		}
		return new Category[] { from, DateUtil.addDays(end, -1) };
	}

}
