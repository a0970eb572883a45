package com.fendatix.timerecording.changelog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.notes.unit.UnitNoteEditor;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.ActivityHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void dayNoteAndWorkUnitNoteAreStored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Context ctx = activity;
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		ActivityHost host = new ActivityHost(activity);
		Category day = Category.parse("2024-03-15");
		Filter filter = Filter.create(1, day);
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10));
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 12:00:00"), 20));

		NotePanel.saveNoteFor(ctx, host, filter, "Day off in the afternoon");
		assertEquals("Day off in the afternoon", NotePanel.loadNoteText(ctx, filter));

		WorkUnit[] units = NoteDefaults.stampStore.query(day, DateUtil.addDays(day, 1));
		BookingSegment segment = (BookingSegment) BookingGroup.fromEntries(units).getSegments().get(0);
		UnitNoteEditor.save(host, segment, "Project A");
		assertEquals("Project A", NoteDefaults.stampStore.query(day, DateUtil.addDays(day, 1))[0].note);
	}

}
