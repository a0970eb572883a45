package com.fendatix.timerecording.changelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskSwitchTest {

	private Activity activity;
	private DayHost host;
	private TimeEditController controller;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PrefReader.load(activity);
		DatabaseManager.getInstance().ensureOpen(activity, () -> {}, Label.of("test"), Modes.STANDARD);
		host = new DayHost(activity, Category.parse("2024-03-15"));
		TimeStamp in = TimeStamp.create(host.getFilter(), DateTimeFormatter.parse("2024-03-15 08:00:00"), 10);
		in.taskId = 1;
		DbFacade.stampStore.save(activity, host.getFilter(), in);
		controller = new TimeEditController(activity, host);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void chosenTaskStartsAtTheSwitchTime() {
		DateTimeFormatter time = DateTimeFormatter.parse("2024-03-15 10:00:00");
		new CategorySaveCallback(new CategoryPickCallback(controller, host), time).onChoice(5);

		WorkUnit[] units = host.getEntries();
		assertEquals(2, units.length);
		assertEquals("2024-03-15 10:00:00", units[1].getTime().toString());
		assertEquals(10, units[1].getType());
		assertEquals(5, units[1].getTaskId());
		assertEquals(1, host.refreshes);
	}

	@Test
	public void takenTimeOffersAnotherInsteadOfSwitching() {
		Target target = new Target();
		controller.checkAndApply(DateTimeFormatter.parse("2024-03-15 08:00:00"), 10, target);

		assertNull(target.selected);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	static final class Target implements ChoiceCallback {
		DateTimeFormatter selected;
		@Override public Integer getId() { return 5; }
		@Override public void onSelected(DateTimeFormatter timeslot) { selected = timeslot; }
	}

}
