package com.fendatix.timerecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

/**
 * The public intent API: each action family as an ordered broadcast to PublicServices, with the
 * results read from the result extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicServicesTest {

	private static final String P = "com.fendatix.timerecording.";
	private static final String[] ACTIONS = {"PUNCH", "CHECK_IN", "SMART_PUNCH", "GET_INFO", "GET_TASKS",
			"TASKLIST_IMPORT", "DATA_EXPORT", "NO_SUCH_ACTION"};

	private Context ctx;
	private Category today;

	@Before
	public void setUp() {
		int minute = TimeZoneProvider.minuteOfDay();
		assumeTrue(minute > 150 && minute < 1380);
		ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		today = TimeZoneProvider.today();
		IntentFilter filter = new IntentFilter();
		for (String a : ACTIONS) {
			filter.addAction(P + a);
		}
		ctx.registerReceiver(new PublicServices(), filter, Context.RECEIVER_EXPORTED);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static Intent action(String name) {
		// LOCK -1 leaves out the guard against punches repeated within a moment
		return new Intent(P + name).putExtra(P + "LOCK", -1);
	}

	private Bundle send(Intent intent) {
		final Bundle[] result = new Bundle[1];
		ctx.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent i) {
				result[0] = getResultExtras(true);
			}
		}, null, 0, null, null);
		ShadowLooper.idleMainLooper();
		return result[0];
	}

	private WorkUnit[] stampsOfToday() {
		return NoteDefaults.stampStore.query(today, DateUtil.addDays(today, 1));
	}

	private void stamp(int minutesFromNow, int action) {
		Filter filter = Filter.create(1, today);
		NoteDefaults.stampStore.save(ctx, filter, TimeStamp.create(filter, DateUtil.addMinutes(TimeZoneProvider.now(), minutesFromNow), action));
	}

	@Test
	public void punchChecksInAndThenOut() {
		assertEquals(1, send(action("PUNCH")).getInt(P + "pubservice.RESULT"));
		assertEquals(10, stampsOfToday()[0].getType());
		assertEquals(1, send(action("PUNCH")).getInt(P + "pubservice.RESULT"));
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(2, stamps.length);
		assertEquals(20, stamps[1].getType());
	}

	@Test
	public void smartPunchWithAnotherTaskStartsThatTask() {
		int alpha = TaskHelper.findOrCreateCategory("Alpha");
		int beta = TaskHelper.findOrCreateCategory("Beta");
		send(action("CHECK_IN").putExtra(P + "TASK", alpha));
		send(action("SMART_PUNCH").putExtra(P + "TASK", beta));
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(3, stamps.length);
		assertEquals(20, stamps[1].getType());
		assertEquals(10, stamps[2].getType());
		assertEquals(beta, stamps[2].getTaskId());
	}

	@Test
	public void commandStringChecksInAtItsOffset() {
		DateTimeFormatter expected = DateUtil.addMinutes(TimeZoneProvider.now(), -30);
		send(action("PUNCH").putExtra(P + "COMMAND", "{a:in}{o:-30}"));
		WorkUnit[] stamps = stampsOfToday();
		assertEquals(1, stamps.length);
		assertEquals(10, stamps[0].getType());
		assertEquals(expected.getHour() * 60 + expected.getMinute(), stamps[0].getTime().getHour() * 60 + stamps[0].getTime().getMinute());
	}

	@Test
	public void getInfoReportsTheDayTotalAndTheCheckedInState() {
		stamp(-60, 10);
		Bundle info = send(action("GET_INFO")).getBundle(P + "RESULT");
		assertNotNull(info);
		assertTrue(info.getBoolean("CHECKED_IN"));
		assertEquals(1, info.getInt("NUM_WORK_UNITS"));
		long total = info.getLong("TIME_TOTAL_SECS");
		assertTrue("total " + total, total >= 3540 && total <= 3660);
	}

	@Test
	public void getTasksListsTheTasks() {
		TaskHelper.findOrCreateCategory("Alpha");
		TaskHelper.findOrCreateCategory("Beta");
		String[] names = send(action("GET_TASKS")).getStringArray(P + "GET_TASKS.NAMES");
		assertNotNull(names);
		assertTrue(Arrays.asList(names).containsAll(Arrays.asList("Alpha", "Beta")));
	}

	@Test
	public void taskListImportCreatesTheTasksOrReportsMissingData() {
		assertEquals("ERROR", send(action("TASKLIST_IMPORT")).getString("STATUS"));
		assertEquals("OK", send(action("TASKLIST_IMPORT").putExtra("DATA", "Gamma\nDelta")).getString("STATUS"));
		assertTrue(TaskHelper.findCategoryId("Gamma") > 0);
	}

	@Test
	public void dataExportReturnsTheWrittenFile() {
		stamp(-60, 10);
		stamp(-30, 20);
		String day = today.toString();
		Bundle result = send(action("DATA_EXPORT").putExtra(P + "EXPORT_DATA", day + "," + day + ",E1,csv"));
		String path = result.getString(P + "FILE");
		assertNotNull(path);
		assertTrue(path, new File(path).isFile());
	}

	@Test
	public void invalidActionPostsAnErrorNotification() {
		send(action("NO_SUCH_ACTION"));
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1));
	}

}
