/*
 * Database task that writes the formatted text as the note for the helper's date. On success it
 * clears the task state and sends a stamp-change notification for the helper's one-day filter.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.util.StampChangeNotifier;

final class NoteSaveTask extends DatabaseTask {
	
	private final AutofillHelper owner;
	private final String text;

	NoteSaveTask(AutofillHelper owner, Context context, String text) {
		this.owner=owner;
		this.text=text;
		super(context);
	}
	@Override
	public void run() {
		// Leading and trailing whitespace is trimmed before storing, for example space left at an
		// end when a placeholder filled in as empty.
		DbFacade.noteStore.write(owner.asOfDate, text.trim());
	}
	@Override
	public void onSuccess() {
		PublicServiceDispatcher.clearTaskState();
		StampChangeNotifier.onStampDeleted(owner.context,owner.filter,0);
	}

}
