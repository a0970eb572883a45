/*
 * Checks that the home screen's task switch books a check-in for the picked task at the current
 * time, and that TimeEditController offers a time one minute later when the wanted time is already
 * taken. start() inserts a task named "Design" and reloads the task categories before Main is
 * built, so the picker can list it. tap() polls the latest dialog until the text appears, because
 * the list may not be filled when the dialog shows. Target stands in as the callback and records
 * the time it receives.
 */
package com.fendatix.timerecording.changelog;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The home screen's "Switch task": the picked task starts now; a taken time is offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSwitchTest {

	private Main main;
	/**
	 * The id the store gives the task on insert; read after insert, then compared with the booked
	 * unit's task id.
	 */
	private int design;

	@Before
	public void start() throws Exception {
		loadState();
		CalendarInfo task = new CalendarInfo();
		task.name = "Design";
		DbFacade.statsStore.insert(task);
		// Must run before Main is built, or the new task would not be among the loaded categories.
		TaskHelper.reloadCategories();
		design = task.id;
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/** taps the text in the shown dialog, a second after the last tap; a list loaded in the background is waited for */
	private static void tap(String text) throws InterruptedException {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TextView view = null;
		// Up to 500 rounds of 10 ms, about five seconds. If the text never shows, view stays null
		// and performClick throws a NullPointerException, which fails the test.
		for (int i = 0; i < 500 && view == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
			view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		}
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pickedTaskStartsNow() throws Exception {
		// Taken before the click; together with the check against now() at the end, it brackets
		// the booked time: before ≤ time ≤ now.
		DateTimeFormatter before = TimeZoneProvider.now();
		main.findViewById(R.id.mainScreenButtonSwitchTask).performClick();
		ShadowLooper.idleMainLooper();
		tap("Design");

		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(1, units.length);
		assertEquals(10, units[0].getType());
		assertEquals(design, units[0].getTaskId());
		assertFalse(units[0].getTime().isBefore(before));
		assertFalse(TimeZoneProvider.now().isBefore(units[0].getTime()));
	}

	@Test
	public void takenTimeIsOfferedOneMinuteLater() throws Exception {
		Filter day = main.mainScreen.getFilter();
		// Occupies 08:00:00 of the shown day with a type-10 stamp, the same time and type the
		// controller is then asked for.
		DateTimeFormatter taken = DateTimeFormatter.parse(day.start + " 08:00:00");
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, taken, 10));
		main.mainScreen.refresh();
		Target target = new Target();

		new TimeEditController(main, main.mainScreen).checkAndApply(taken, 10, target);
		// A taken time does not reach the callback at once; a choice dialog is shown instead.
		assertNull(target.selected);
		tap("+01");
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();

		// After "+01" and OK, the callback gets 08:00 plus one minute, which is 08:01:00.
		assertEquals(day.start + " 08:01:00", target.selected.toString());
	}

	/**
	 * Records the last time passed to onSelected; getId() returns null.
	 */
	static final class Target implements ChoiceCallback {
		DateTimeFormatter selected;
		@Override public Integer getId() { return null; }
		@Override public void onSelected(DateTimeFormatter timeslot) { selected = timeslot; }
	}

}
