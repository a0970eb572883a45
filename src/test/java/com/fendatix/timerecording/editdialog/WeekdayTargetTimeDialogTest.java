/*
 * Drives the settings dialog as a user would to give one weekday its own target time, then checks
 * three places. It reads the weekday target store, the daily target setting, and the default
 * target that FeatureFlags computes for a date. freshState resets app state before the test, and
 * the database is closed after it.
 */
package com.fendatix.timerecording.editdialog;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekdayTargetTimeDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void fridayTargetIsSavedBesideTheDailyTarget() {
		SettingsDialog settings = openSettings(2);
		// the weekday row opens only once a daily target is set
		pickTime(settings.findViewById(R.id.prefsItemDailyTargetTime), 8, 0);
		Dialog weekdays = click(settings.findViewById(R.id.prefsLabelWeekdayTargetTime));
		assertTrue(weekdays instanceof WeekdayTargetTimeDialog);

		click(weekdays.findViewById(R.id.standardItemsEditAddRow));
		// The test reads child 1 of the table as the row just added. The spinner in the row's
		// first cell picks the weekday, and its second cell holds the time.
		TableRow row = (TableRow) ((TableLayout) weekdays.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((Spinner) row.getChildAt(0)).setSelection(5);
		// The time picked for the new row is 06:30.
		pickTime(row.getChildAt(1), 6, 30);
		click(weekdays.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));

		// Spinner position 5 is stored under key 5, and the daily 08:00 target stays unchanged
		// beside it.
		assertEquals("06:30", WeekdayTargetTimes.load().get(5));
		assertEquals("08:00", AppSettings.dailyTargetTime.getStringValue());
		// 2024-03-15 is a Friday, 2024-03-14 a Thursday
		assertEquals(6 * 3600L + 1800L, FeatureFlags.getDefaultTarget("2024-03-15"));
		// Default targets come back in seconds. For Friday that is 06:30, or 6 × 3600 + 1800 =
		// 23400. Thursday has no weekday entry, so it falls back to the daily 08:00, or 28800.
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget("2024-03-14"));
	}

}
