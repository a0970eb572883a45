package com.fendatix.timerecording.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.fendatix.calendar.core.CalendarEvent;
import com.fendatix.calendar.core.sync.EventListener;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {

	private static final Category DAY = Category.parse("2024-03-11");
	private static final String KEY = "2024-03-11_1";

	private Application ctx;
	private TestCalendarProvider calendar;
	private CalendarInfo alpha;
	private CalendarInfo beta;

	private final EventListener listener = new EventListener() {
		@Override
		public void onKeyFound(CalendarEvent event, int index, int total) {
		}
	};

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		shadowOf(ctx).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		PrefReader.load(ctx);
		calendar = Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
		calendar.addCalendar("Work");
		PrefsWriter.putValue(CalendarSyncSettings.stampsPref, 1);
		PrefsWriter.putValue(CalendarSyncSettings.calendarNamePref, "Work");
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		alpha = new CalendarInfo(0, "Alpha", 1);
		beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
		stamp("08:00", 10, alpha.id);
		stamp("12:00", 10, beta.id);
		stamp("16:00", 20, 0);
	}

	private void stamp(String time, int action, int taskId) {
		Filter filter = Filter.create(1, DAY);
		TimeStamp s = TimeStamp.create(filter, DateTimeFormatter.parse(DAY.toKey() + " " + time + ":00"), action);
		s.taskId = taskId;
		DbFacade.stampStore.save(ctx, filter, s);
	}

	private Cursor events() {
		return ctx.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { "title", "dtstart", "dtend" }, null, null, "dtstart");
	}

	@Test
	public void dayWithTwoWorkUnitsSyncsAsTwoEventsAndResyncsAfterAChange() throws Exception {
		CalendarSyncJob.syncKey(ctx, new CalendarClientHolder(ctx), KEY, listener);

		try (Cursor c = events()) {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals("Alpha", c.getString(0));
			assertEquals(DateTimeFormatter.parse("2024-03-11 08:00:00").toMillis(), c.getLong(1));
			assertEquals(DateTimeFormatter.parse("2024-03-11 12:00:00").toMillis(), c.getLong(2));
			c.moveToNext();
			assertEquals("Beta", c.getString(0));
		}

		stamp("17:00", 10, alpha.id);
		stamp("18:00", 20, 0);
		CalendarSyncJob.syncKey(ctx, new CalendarClientHolder(ctx), KEY, listener);

		try (Cursor c = events()) {
			assertEquals(3, c.getCount());
		}
	}

	@Test
	public void missingCalendarRaisesTheErrorNotification() {
		PrefsWriter.putValue(CalendarSyncSettings.calendarNamePref, "Holidays");

		CalendarSyncJob.runSync(ctx, 1);

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1));
	}
}
