/*
 * Tests two ways of overriding the weekly target for the current week: the main-menu dialog and
 * the override editor on settings page 2. Both start from a 40-hour base written to preferences
 * before the app starts. Each enters a value in hours, confirms it, and reads the result in
 * seconds from RepPeriodValues' cache by week number. The second test also loads the saved week
 * through WeeklyTargetDao.
 */
package com.fendatix.timerecording.weeklytarget;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.period.RepPeriodValues;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeeklyTargetDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private Main start() {
		// The value is written and reloaded before startApp, so the app starts with a 40-hour
		// week.
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "40");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		return startApp();
	}

	@Test
	public void thisWeeksTargetIsOverriddenFromTheMenu() {
		Main main = start();
		Shadows.shadowOf(main).clickMenuItem(R.string.prefsWeeklyTargetTime);
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> input = new ArrayList<EditText>();
		// Collects every EditText in the dialog window. The first one takes the hours.
		findAll(dialog.getWindow().getDecorView(), EditText.class, input);
		input.get(0).setText("35");
		click(dialog.findViewById(R.id.buttonPositive));

		int week = DateUtil.getWeekNumber(TimeZoneProvider.today());
		// 35 hours is 126000 seconds for this week. Next week keeps the base of 144000 seconds, so
		// the override covers one week only.
		assertEquals(35 * 3600L, RepPeriodValues.getCachedValue(week));
		assertEquals(40 * 3600L, RepPeriodValues.getCachedValue(week + 1));
	}

	@Test
	public void overrideAddedInTheSettingsIsSavedForThisWeek() {
		SettingsDialog settings = openSettings(start(), 2);
		Dialog editor = click(settings.findViewById(R.id.prefsLabelOverrideWeeklyTarget));
		// The settings entry must open this editor type, or the row lookups below would not apply.
		assertTrue(editor instanceof WeeklyTargetEditDialog);
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		// The new row is the table's second child, and its child 1 takes the hours.
		TableRow row = (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((EditText) row.getChildAt(1)).setText("30");
		click(editor.findViewById(R.id.buttonPositive));

		int week = DateUtil.getWeekNumber(TimeZoneProvider.today());
		// The first saved override carries this week's number even though no week was chosen. A
		// new row therefore defaults to the current week.
		WeeklyTarget saved = (WeeklyTarget) new WeeklyTargetDao().loadWeeks().get(0);
		assertEquals(week, saved.week);
		// 30 hours is 108000 seconds.
		assertEquals(30 * 3600L, RepPeriodValues.getCachedValue(week));
	}

}
