package com.fendatix.timerecording.weeklytarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeeklyTargetDaoTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void overrideReplacesTheWeeklyTargetOfOneWeek() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "40");
		RepPeriodValues.initialize();
		int week = DateUtil.periodIndex(Category.parse("2024-03-12"));

		WeeklyTargetDao.saveWeek(week, 30f, false);
		RepPeriodValues.markUninitialized();

		assertTrue(RepPeriodValues.hasValue(week));
		assertEquals(30 * 3600L, RepPeriodValues.getCachedValue(week));
		assertEquals(40 * 3600L, RepPeriodValues.getCachedValue(week + 1));
	}

}
