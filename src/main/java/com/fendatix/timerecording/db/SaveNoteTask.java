/*
 * Writes or deletes the note for the filter's start date. It then refreshes alarms, marks stored
 * alarm data as changed with code 52 and announces the change.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class SaveNoteTask extends DatabaseTask {

	final Filter stamp;
	final String noteText;
	final Context appContext;

	SaveNoteTask(
			Context context,
			Filter stamp,
			String noteText,
			Context appContext
	) {
		this.stamp = stamp;
		this.noteText = noteText;
		this.appContext = appContext;
		super(context);
	}

	@Override
	public final void run() {
		Category key = this.stamp.start;
		// A null or whitespace-only text deletes the note. Any other text is written trimmed, so "
		// x " is stored as "x".
		if (this.noteText == null || this.noteText.trim().length() == 0) {
			DbFacade.noteStore.delete(key);
		} else {
			DbFacade.noteStore.write(key, this.noteText.trim());
		}
		AlarmFilter.refresh(this.appContext);
		AlarmStorage.markChanged(this.appContext, 52);
		StampChangeNotifier.onStampDeleted(this.appContext, this.stamp, 0);
	}

}
