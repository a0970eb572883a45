/*
 * Reads and saves day notes. A lookup takes the first entry the note store lists for a filter, and
 * a save builds a note task.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.filter.Filter;

public final class NoteQueries {

	public static EventNotes firstStampFor(Filter filter) {
		EventNotes[] entries = DbFacade.noteStore.list(filter);
		// An empty list gives null rather than an exception.
		if (entries.length > 0) {
			return entries[0];
		} else {
			return null;
		}
	}

	public static void saveNote(Context context, Filter filter, String noteText) {
		EditorTarget.ofItem(filter);
		new SaveNoteTask(context, filter, noteText, context);
	}

	public static String noteTextFor(Category start) {
		// returns the first note text for the given date
		EventNotes noteTime = firstStampFor(Filter.create(
			1,
			start));
		// Null when the date has no note.
		return noteTime != null ? noteTime.text : null;
	}

}
