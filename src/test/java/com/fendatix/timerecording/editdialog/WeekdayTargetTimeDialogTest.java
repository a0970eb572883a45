package com.fendatix.timerecording.editdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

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
public class WeekdayTargetTimeDialogTest {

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

	@Test
	public void fridayTargetIsSavedBesideTheDailyTarget() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(2);
		// the weekday row opens only once a daily target is set
		pickTime(settings.findViewById(R.id.prefsItemDailyTargetTime), 8, 0);
		Dialog weekdays = click(settings.findViewById(R.id.prefsLabelWeekdayTargetTime));
		assertTrue(weekdays instanceof WeekdayTargetTimeDialog);

		click(weekdays.findViewById(R.id.standardItemsEditAddRow));
		TableRow row = (TableRow) ((TableLayout) weekdays.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((Spinner) row.getChildAt(0)).setSelection(5);
		pickTime(row.getChildAt(1), 6, 30);
		click(weekdays.findViewById(R.id.buttonPositive));
		click(settings.findViewById(R.id.buttonPositive));

		assertEquals("06:30", WeekdayTargetTimes.load().get(5));
		assertEquals("08:00", AppSettings.dailyTargetTime.getStringValue());
		// 2024-03-15 is a Friday, 2024-03-14 a Thursday
		assertEquals(6 * 3600L + 1800L, FeatureFlags.getDefaultTarget("2024-03-15"));
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget("2024-03-14"));
	}

}
