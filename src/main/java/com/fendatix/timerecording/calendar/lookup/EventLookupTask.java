/*
 * Once the BackgroundTask base calls onReady, reads the device calendar events from the start of
 * the host filter's day up to the start of the next day. It shows them as a pick list and passes
 * the chosen event's title to the SafeTextAction. A calendar error or an empty day ends with a
 * short toast and no dialog.
 */
package com.fendatix.timerecording.calendar.lookup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarRepository;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.permission.BackgroundTask;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * Runs once the calendar may be read (code 747): lists the day's events, "08:30 Title", and hands
 * the title picked to the text action.
 */
final class EventLookupTask extends BackgroundTask {

	final TimeEditHost host;
	final SafeTextAction action;

	EventLookupTask(TimeEditHost host, SafeTextAction action) {
		super(host.getContext(), 747);
		this.host = host;
		this.action = action;
	}

	@Override
	public void onReady() {
		final Context context = host.getContext();
		Category day = host.getFilter().start;
		long from = day.toDateTime().toMillis();
		// The range ends at the next day's start: for day index 100 it runs from the start of day
		// 100 to the start of day 101, in millis.
		long to = Category.ofDayIndex(day.getDayIndex() + 1).toDateTime().toMillis();
		// Final so the click listener below can read the same list when a row is picked.
		final ArrayList<CalendarRepository.EventRef> events;
		try {
			events = new CalendarRepository(context).loadEvents(from, to);
		} catch (CalendarException e) {
			UiHelper.showShortToast(context, e.getMessage());
			return;
		}
		if (events.isEmpty()) {
			UiHelper.showShortToast(context, R.string.commonNoEntries);
			return;
		}
		String[] items = new String[events.size()];
		for (int i = 0; i < items.length; i++) {
			CalendarRepository.EventRef event = events.get(i);
			// Row i is built from events.get(i), so a row's index maps back to its event.
			items[i] = DateTimeFormatter.ofMillis(event.begin).format("%H:%M") + " " + event.title;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.commonCalendarLookup)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the picked row, so this hands over the title of
						// that same event.
						action.runSafely(context, events.get(which).title);
					}
				})
				.setNegativeButton(R.string.buttonCancel, null)
				.show();
	}
}
