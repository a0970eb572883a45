/*
 * Checks the weekly paid overtime rule: five nine-hour days are booked, the first weekly rule the
 * editor offers is ticked and saved, and OvertimeCalculator's result for that week is compared
 * with the expected overtime seconds, amount and row count.
 */
package com.fendatix.timerecording.paidovertime2;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.changelog.report.table.OvertimeTotals;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaidOvertimeEditorTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void weeklyThresholdPaysTheHoursAboveIt() {
		// five days of nine hours at 10 per hour
		for (int d = 11; d <= 15; d++) {
			// 2024-03-11 to 2024-03-15 run Monday to Friday, 9 hours each, 45 hours in all.
			work("2024-03-" + d, "08:00", "17:00");
		}
		// a fresh start of the app with these settings, and the settings page of the targets
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "10");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		SettingsDialog settings = openSettings(2);

		// the rule offered first: from 40 hours at 1.50
		Dialog editor = click(settings.findViewById(R.id.prefsPaidOvertimeButtonB));
		assertTrue(editor instanceof PaidOvertimeEditor);
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		findAll(editor.getWindow().getDecorView(), CheckBox.class, boxes);
		// Only the first checkbox that findAll collects from the editor's view tree is ticked.
		boxes.get(0).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		assertTrue(OvertimeSettings.isActive());
		// The range from 2024-03-11 to 2024-03-18 spans the whole booked week; the 18th itself has
		// no bookings.
		OvertimeTotals week = OvertimeCalculator.buildResult(SummaryCalculator.calculate(Category.parse("2024-03-11"), Category.parse("2024-03-18")));
		// 45 hours minus the 40 hour threshold leaves 5 hours, 5 × 3600 = 18000 seconds.
		assertEquals(5 * 3600L, week.getTotalSeconds());
		// 5 hours at 10 per hour with 0.50 above the plain rate give 5 × 10 × 0.50 = 25.
		assertEquals(25d, week.getTotalAmount(), 0.001d);
		// All 5 overtime hours fall into a single result row.
		assertEquals(1, week.getRows().size());
	}

}
