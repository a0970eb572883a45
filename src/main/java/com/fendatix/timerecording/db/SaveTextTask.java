package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;

/**
 * Saves a stamp of the action at the time with the task, and the text as its note.
 */
final class SaveTextTask extends DatabaseTask {

	final Context appContext;
	final Filter filter;
	final int taskId;
	final DateTimeFormatter key;
	final String text;
	final int action;

	SaveTextTask(Context context, Context appContext, Filter filter, int taskId, DateTimeFormatter key,
			String text, int action) {
		this.appContext = appContext;
		this.filter = filter;
		this.taskId = taskId;
		this.key = key;
		this.text = text;
		this.action = action;
		super(context);
	}

	@Override
	public final void run() {
		TimeStamp stamp = TimeStamp.create(this.filter, this.key, this.action);
		stamp.taskId = this.taskId;
		DbFacade.stampStore.save(this.appContext, this.filter, stamp);
		// Blank text leaves the stamp without a note.
		if (this.text != null && this.text.trim().length() > 0) {
			ColorApplier.applyNote(stamp.day, this.key, this.text.trim(), NoteMode.DEFAULT);
		}
	}

}
