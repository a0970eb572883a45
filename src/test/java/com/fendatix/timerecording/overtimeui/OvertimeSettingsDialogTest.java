/*
 * Drives the paid overtime dialog from the targets tab of the settings and checks both what it
 * stores and what the overtime summary computes from a booked day afterwards. Each test starts
 * from freshState and closes the database after, so bookings and settings do not carry over
 * between tests.
 */
package com.fendatix.timerecording.overtimeui;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.selectId;
import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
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

@RunWith(RobolectricTestRunner.class)
public class OvertimeSettingsDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void timeOverTheDailyTargetIsPaidAtTheRate() {
		// With an 8 hour daily target, the 10 hours from 08:00 to 18:00 leave 2 hours over the
		// target.
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		work("2024-03-12", "08:00", "18:00");
		// a fresh start of the app with these settings, and the settings page of the targets
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "10");
		// Reloading after the writes makes the stored rate part of the loaded settings before the
		// settings dialog opens.
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		SettingsDialog settings = openSettings(2);

		// The click returns the dialog that the row's button opens, which must be the overtime
		// settings dialog.
		Dialog dialog = click(settings.findViewById(R.id.prefsPaidOvertimeButtonC));
		assertTrue(dialog instanceof OvertimeSettingsDialog);
		((CheckBox) dialog.findViewById(R.id.paidOvertimeEnabled)).setChecked(true);
		((EditText) dialog.findViewById(R.id.paidOvertimeRate)).setText("20");
		// per day, over the daily target
		selectId((Spinner) dialog.findViewById(R.id.paidOvertimeCalcRange), 21);
		click(dialog.findViewById(R.id.buttonPositive));

		assertTrue(PdotPrefs.prefEnabled.isEnabled());
		// The spinner entry chosen has id 21, while the stored basis reads 11, so the value saved
		// differs from the spinner id.
		assertEquals(11, PdotPrefs.prefBasedOn.getValue());
		ArrayList days = SummaryCalculator.calculate(Category.parse("2024-03-12"), Category.parse("2024-03-13"));
		OvertimeSummary summary = new OvertimeSummary(days, null);
		// 2 hours over the 8 hour target, 2 × 3600 = 7200 seconds.
		assertEquals(2 * 3600L, summary.getTotalSeconds());
		// The 2 overtime hours at the entered rate of 20 give 2 × 20 = 40.
		assertEquals(40d, summary.getTotalAmount(), 0.001d);
	}

}
