package com.fendatix.timerecording.temporalvalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.NumberParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TemporalValueEditorTest {

	@Before
	public void setUp() throws ReflectiveOperationException {
		Context ctx = RuntimeEnvironment.getApplication();
		// a fresh settings file and database for each test, as on a new install
		PrefReader.load(ctx);
		AppSettings.registry.reload();
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// the app-wide double-tap guard outlives the clock, which starts again in each test
		Field last = ClickTarget.class.getDeclaredField("lastClick");
		last.setAccessible(true);
		last.setLong(ClickTarget.getDefault(), 0);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static Dialog click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static void pickTime(View field, int h, int m) {
		Dialog picker = click(field);
		List<TimePicker> clock = new ArrayList<TimePicker>();
		findAll(picker.getWindow().getDecorView(), TimePicker.class, clock);
		if (!clock.isEmpty()) {
			clock.get(0).setHour(h);
			clock.get(0).setMinute(m);
		} else {
			List<NumberPicker> pickers = new ArrayList<NumberPicker>();
			findAll(picker.getWindow().getDecorView(), NumberPicker.class, pickers);
			pickers.get(0).setValue(h);
			pickers.get(1).setValue(m);
		}
		click(picker.findViewById(android.R.id.button1));
	}

	private static <T> void findAll(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findAll(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	private static SettingsDialog openSettings() {
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(2);
		return settings;
	}

	/** the line added to the editor: from, dash, to, value, delete */
	private static TableRow addLine(Dialog editor) {
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		return (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
	}

	@Test
	public void hourlyRateAppliesFromItsDateOn() {
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "20");
		SettingsDialog settings = openSettings();
		Dialog editor = click(settings.findViewById(R.id.prefsItemHistoryGlobalHourlyRate));
		assertTrue(editor instanceof TemporalValueEditor);
		TableRow line = addLine(editor);
		// from today on: the end date is moved far ahead
		DatePickerDialog end = (DatePickerDialog) click(line.getChildAt(2));
		end.updateDate(2099, 11, 31);
		click(end.getButton(DialogInterface.BUTTON_POSITIVE));
		((EditText) line.getChildAt(3)).setText("25");
		click(editor.findViewById(R.id.buttonPositive));

		Category today = TimeZoneProvider.today();
		assertEquals(25f, NumberParser.rateCache.valueFor(today), 0.001f);
		assertEquals(25f, NumberParser.rateCache.valueFor(DateUtil.addDays(today, 400)), 0.001f);
		assertEquals(20f, NumberParser.rateCache.valueFor(DateUtil.addDays(today, -1)), 0.001f);
	}

	@Test
	public void dailyTargetOfTodayIsChanged() {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		SettingsDialog settings = openSettings();
		Dialog editor = click(settings.findViewById(R.id.prefsItemHistoryDailyTargetTime));
		TableRow line = addLine(editor);
		pickTime(line.getChildAt(3), 6, 0);
		click(editor.findViewById(R.id.buttonPositive));

		Category today = TimeZoneProvider.today();
		assertEquals(6 * 3600L, FeatureFlags.getDefaultTarget(today.toKey()));
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget(DateUtil.addDays(today, -1).toKey()));
	}

}
