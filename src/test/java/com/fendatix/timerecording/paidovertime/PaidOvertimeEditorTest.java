/*
 * Opens the daily paid overtime rules editor from the settings, ticks the first rule set it offers
 * and checks that the day's booked value grows by the overtime pay. The day's value is read
 * through BookingGroup before and after saving, so the difference is exactly what the rules add.
 */
package com.fendatix.timerecording.paidovertime;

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
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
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
	public void dailyRulesByTotalAddOvertimePayToTheDay() {
		// eleven hours at 10 per hour
		work("2024-03-12", "08:00", "19:00");
		// a fresh start of the app with these settings, and the settings page of the targets
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "10");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		SettingsDialog settings = openSettings(2);
		Filter day = Filter.create(1, Category.parse("2024-03-12"));
		// Before any rule, 11 hours at 10 per hour give 110.
		assertEquals(110d, BookingGroup.fromQuery(day).getTotalValue(), 0.001d);

		// the rules offered first: from 10:00 at 2.00 and from 08:00 at 1.50, all days
		Dialog editor = click(settings.findViewById(R.id.prefsPaidOvertimeButtonA));
		assertTrue(editor instanceof PaidOvertimeEditor);
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		findAll(editor.getWindow().getDecorView(), CheckBox.class, boxes);
		// Only the first checkbox that findAll collects from the editor's view tree is ticked.
		boxes.get(0).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		// one hour over ten pays 1.00 more, two hours over eight 0.50 more
		assertTrue(PaidOvertimeSettings.isActive());
		// The tiers do not overlap: the hour past 10 h earns the 10:00 tier, 1 h × 10 × 1.00 = 10,
		// and the two hours from 8 h to 10 h the 08:00 tier, 2 h × 10 × 0.50 = 10, so 110 + 10 +
		// 10 = 130.
		assertEquals(110d + 10d + 10d, BookingGroup.fromQuery(day).getTotalValue(), 0.001d);
	}

}
