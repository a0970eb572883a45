package com.fendatix.timerecording.calendar.lookup;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.texteditor.SafeTextAction;

/**
 * Looks up the device calendars' events of the day shown; the title of the event picked goes
 * into the note (the text editor's or a note dialog's).
 */
public final class CalendarLookup {

	public static void lookup(TimeEditHost host, SafeTextAction action) {
		new EventLookupTask(host, action);
	}
}
