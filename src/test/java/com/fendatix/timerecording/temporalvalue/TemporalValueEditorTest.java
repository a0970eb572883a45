/*
 * Drives the settings screen to edit value histories and checks which value applies on which date.
 * Each test writes a base setting and reloads the preferences. It then opens settings page 2,
 * clicks a history entry to open the editor, adds one line, fills it in and confirms. The
 * assertions read the value back through the app's caches for today, for a later day and for the
 * day before. freshState runs before each test, and the database is closed after each one.
 */
package com.fendatix.timerecording.temporalvalue;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.NumberParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemporalValueEditorTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the line added to the editor: from, dash, to, value, delete */
	private static TableRow addLine(Dialog editor) {
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		return (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
	}

	@Test
	public void hourlyRateAppliesFromItsDateOn() {
		// The base rate of 20 is what the day before today must still show once the new line is
		// saved.
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "20");
		// The preferences are reloaded so the cached settings see the value just written before
		// the dialog opens.
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		SettingsDialog settings = openSettings(2);
		Dialog editor = click(settings.findViewById(R.id.prefsItemHistoryGlobalHourlyRate));
		assertTrue(editor instanceof TemporalValueEditor);
		TableRow line = addLine(editor);
		// from today on: the end date is moved far ahead
		DatePickerDialog end = (DatePickerDialog) click(line.getChildAt(2));
		// DatePicker months count from zero, so 11 is December and the line runs to 31 December
		// 2099.
		end.updateDate(2099, 11, 31);
		click(end.getButton(DialogInterface.BUTTON_POSITIVE));
		((EditText) line.getChildAt(3)).setText("25");
		click(editor.findViewById(R.id.buttonPositive));

		Category today = TimeZoneProvider.today();
		// The rate is 25 from today and still 25 at 400 days later, which is well before 2099. The
		// old 20 remains on the day before. All three are checked within 0.001.
		assertEquals(25f, NumberParser.rateCache.valueFor(today), 0.001f);
		assertEquals(25f, NumberParser.rateCache.valueFor(DateUtil.addDays(today, 400)), 0.001f);
		assertEquals(20f, NumberParser.rateCache.valueFor(DateUtil.addDays(today, -1)), 0.001f);
	}

	@Test
	public void dailyTargetOfTodayIsChanged() {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		SettingsDialog settings = openSettings(2);
		Dialog editor = click(settings.findViewById(R.id.prefsItemHistoryDailyTargetTime));
		TableRow line = addLine(editor);
		// Only the value is set, to 06:00. The line's dates keep their defaults, and the
		// assertions show that those defaults cover today.
		pickTime(line.getChildAt(3), 6, 0);
		click(editor.findViewById(R.id.buttonPositive));

		Category today = TimeZoneProvider.today();
		// 06:00 is 6 × 3600 = 21600 seconds for today. Yesterday keeps the 08:00 base, which is
		// 28800 seconds.
		assertEquals(6 * 3600L, FeatureFlags.getDefaultTarget(today.toKey()));
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget(DateUtil.addDays(today, -1).toKey()));
	}

}
