package com.fendatix.timerecording.punchshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.DayHost;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutApplierTest {

	private Activity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PrefReader.load(activity);
		DatabaseManager.getInstance().ensureOpen(activity, () -> {}, Label.of("test"), Modes.STANDARD);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void shortcutPunchesItsTimes() {
		DayHost host = new DayHost(activity, TimeZoneProvider.today());
		ShortcutConfig shortcut = new ShortcutConfig();
		shortcut.entries.add(ShortcutConfig.createEntry("08:30", 10));
		// a task switch: check-out and check-in at 12:00
		ShortcutEntry change = ShortcutConfig.createEntry("12:00", 30);
		change.taskId = 4;
		shortcut.entries.add(change);
		boolean[] done = new boolean[1];

		new ShortcutApplier(activity, host, value -> done[0] = true).punch(shortcut, CheckinActionResolver.createDefault());

		WorkUnit[] units = host.getEntries();
		assertEquals(3, units.length);
		assertEquals("08:30:00", units[0].getTime().getTimeText());
		assertEquals(10, units[0].getType());
		assertEquals(20, units[1].getType());
		assertEquals("12:00:00", units[2].getTime().getTimeText());
		assertEquals(4, units[2].getTaskId());
		assertTrue(done[0]);
	}

}
