/*
 * Checks with Robolectric that the note store keeps one note per day. A second write for the same
 * day replaces the first, listing with a one-day filter returns that note, and deleting the day
 * empties the list. The test opens the shared database itself, and the @After step closes it so
 * the next test starts from scratch.
 */
package com.fendatix.timerecording.db.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.filter.Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteWriterTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void dayNoteRoundTrip() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The database has to be open before NoteDefaults.noteStore is used, and the callback
		// passed here does nothing.
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		Filter filter = Filter.create(1, day);
		NoteWriter notes = NoteDefaults.noteStore;

		notes.write(day, "lunch");
		notes.write(day, "meeting");
		EventNotes[] read = notes.list(filter);
		// Two writes for one day give one entry, not two, and it holds the later text "meeting".
		assertEquals(1, read.length);
		assertEquals(day, read[0].date);
		assertEquals("meeting", read[0].text);

		notes.delete(day);
		assertEquals(0, notes.list(filter).length);
	}

}
