/*
 * Runs a test of one row's reminder. It saves the row, broadcasts a reminder intent for the entry
 * with the flag set to true, and then computes the entry's next run time. That time is shown in
 * the row's next-alarm text as weekday, medium date and time, and the text is cleared when there
 * is no next run.
 */
package com.fendatix.reportscheduler;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.pro.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TestMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final TestMenuButtonListener parent;

	TestMenuItemListener(TestMenuButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		ReminderEntry row = parent.row;
		// Saving first lets the broadcast and computeNextRunTime use the values currently shown in
		// the row.
		row.save(false);
		Intent testIntent = ReminderIntents.createReminderIntent(row.context, row.reminderId, true);
		row.context.sendBroadcast(testIntent);

		long nextAlarmTime = AlarmScheduler.computeNextRunTime(row.reminderId);
		TextView tv = (TextView) row.view.findViewById(R.id.rr_nextAlarmInfo);
		String info = null;
		// A result of 0 or less means there is no next run, so info stays null and the text view
		// is emptied.
		if (nextAlarmTime > 0) {
			Context context = row.context;
			
			Date d = new Date(nextAlarmTime);
			DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
			DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
			
			String dateStr = dateFormat.format(d);
			String timeStr = timeFormat.format(d);

			// The short weekday name uses the default locale, for example "Mon".
			String weekdayAbrev = new SimpleDateFormat("EEE", Locale.getDefault()).format(d);
			String datetimeStr = weekdayAbrev + " " + dateStr + " " + timeStr;
			
			// The combined weekday, date and time replace the {1} placeholder in the string
			// resource.
			info = row.context.getString(R.string.rr_infoNextAlarm).replace("{1}", datetimeStr);
		}
		tv.setText(info);
		return true;
	}

}
