package com.fendatix.timerecording.weeklytarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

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
public class WeeklyTargetDialogTest {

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

	private Main start() {
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "40");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void thisWeeksTargetIsOverriddenFromTheMenu() {
		Main main = start();
		Shadows.shadowOf(main).clickMenuItem(R.string.prefsWeeklyTargetTime);
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> input = new ArrayList<EditText>();
		findAll(dialog.getWindow().getDecorView(), EditText.class, input);
		input.get(0).setText("35");
		click(dialog.findViewById(R.id.buttonPositive));

		int week = DateUtil.getWeekNumber(TimeZoneProvider.today());
		assertEquals(35 * 3600L, RepPeriodValues.getCachedValue(week));
		assertEquals(40 * 3600L, RepPeriodValues.getCachedValue(week + 1));
	}

	@Test
	public void overrideAddedInTheSettingsIsSavedForThisWeek() {
		Main main = start();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(2);
		Dialog editor = click(settings.findViewById(R.id.prefsLabelOverrideWeeklyTarget));
		assertTrue(editor instanceof WeeklyTargetEditDialog);
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		TableRow row = (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((EditText) row.getChildAt(1)).setText("30");
		click(editor.findViewById(R.id.buttonPositive));

		int week = DateUtil.getWeekNumber(TimeZoneProvider.today());
		WeeklyTarget saved = (WeeklyTarget) new WeeklyTargetDao().loadWeeks().get(0);
		assertEquals(week, saved.week);
		assertEquals(30 * 3600L, RepPeriodValues.getCachedValue(week));
	}

}
