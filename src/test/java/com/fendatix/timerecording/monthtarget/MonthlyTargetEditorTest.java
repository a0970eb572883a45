/*
 * Covers the monthly target editor opened from the settings. A daily target of 08:00 and ten hours
 * of work on 10 January are set up; the editor's tool menu copies daily targets into the months,
 * January is overwritten with 8, and both dialogs are confirmed. The test then reads the stored
 * months and the running delta from the stores directly. Each step waits on the one before it:
 * click returns the dialog that is used next, and settle gives background loads time to finish.
 */
package com.fendatix.timerecording.monthtarget;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.period.PreferenceFlags;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MonthlyTargetEditorTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** lets the background loads and their results on the main thread finish */
	private static void settle() throws InterruptedException {
		// Twenty-five rounds of 20 ms, about half a second, each followed by running the main
		// looper's queue.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void monthlyTargetCopiedFromDailyTargetGivesTheDelta() throws InterruptedException {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		// Reloads the preferences so the 08:00 daily target applies before the work is booked and
		// the editor opens.
		PrefsReloader.reloadPrefs(ctx, false);
		// ten hours worked on 10 January of this year
		int year = DateUtil.getYear(TimeZoneProvider.today());
		work(year + "-01-10", "08:00", "18:00");

		// Tab 2 of the settings holds the monthly target checkbox and button.
		SettingsDialog settings = openSettings(2);
		((CheckBox) settings.findViewById(R.id.prefsMonthlyTargetActive)).setChecked(true);
		Dialog editor = click(settings.findViewById(R.id.prefsMonthlyTargetButton));
		assertTrue(editor instanceof MonthlyTargetEditor);
		// Lets the editor load its months before the tools menu is used.
		settle();

		// copy the daily targets into the empty months
		click(editor.findViewById(R.id.windowHeadHoloTools));
		// Item id 10 of the tools popup is fired through its click listener; the dialog it opens
		// is confirmed with its positive button.
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(10));
		Dialog copy = ShadowDialog.getLatestDialog();
		click(copy.findViewById(R.id.buttonPositive));
		TableLayout months = (TableLayout) editor.findViewById(R.id.monthlyTargetDataTable);
		// Row 1, cell 1 holds January's target, as the assertion below checks.
		EditText january = (EditText) ((TableRow) months.getChildAt(1)).getChildAt(1);
		// 31 days times 8 hours gives 248; the text is parsed as a float and cut to an int, so
		// 248.0 passes too.
		assertEquals(31 * 8, (int) Float.parseFloat(january.getText().toString()));
		// January is overwritten with 8, so the stored value differs from the copied one.
		january.setText("8");
		click(editor.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));

		// Months are keyed as year times 100 plus a zero-based month: for 2024, January is 202400
		// and February 202401.
		HashMap stored = TargetDataStore.INSTANCE.loadMonths(year);
		assertEquals(8f, ((MonthTargetData) stored.get(year * 100)).target, 0f);
		// February has 28 or 29 days by the calendar, so its copied target is 224 or 232 hours.
		int februaryDays = new GregorianCalendar(year, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(februaryDays * 8f, ((MonthTargetData) stored.get(year * 100 + 1)).target, 0f);
		assertTrue(PreferenceFlags.monthlyTargetActive);
		// Ten hours against January's target of 8 gives an advancedDelta of two hours, 7200
		// seconds.
		RunningDeltaEntry entry = (RunningDeltaEntry) new RunningDeltaStore(true).loadEntries(ctx, year).get(0);
		assertEquals(2 * 3600L, entry.advancedDelta);
	}

}
