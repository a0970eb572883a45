package com.fendatix.timerecording.util.breaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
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
public class MinimumBreakEditorTest {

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
	public void minimumBreakRuleIsSavedAndShown() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(1);
		TextView row = (TextView) settings.findViewById(R.id.prefsMinimumBreak);
		Dialog editor = click(row);

		click(textView(editor, main.getString(R.string.commonAddLine)));
		// a rule row: delete, from, dash, to, break
		TableRow rule = tableRows(editor).get(1);
		pickTime(rule.getChildAt(1), 11, 30);
		pickTime(rule.getChildAt(3), 14, 0);
		pickTime(rule.getChildAt(4), 0, 30);
		activeBox(editor).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		assertTrue(BreakRules.isEnabled());
		assertEquals(30, BreakRules.breakMinutesFor(DateTimeFormatter.parse("2024-03-12 12:00:00")));
		assertTrue(row.getText().toString().endsWith("11:30\u201314:00 00:30"));
	}

	@Test
	public void ruleWithoutBreakIsDroppedAndSwitchesTheRulesOff() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(1);
		Dialog editor = click(settings.findViewById(R.id.prefsMinimumBreak));

		click(textView(editor, main.getString(R.string.commonAddLine)));
		pickTime(tableRows(editor).get(1).getChildAt(3), 14, 0);
		activeBox(editor).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		assertTrue(MinimumBreakConfig.getEntries().isEmpty());
		assertFalse(BreakRules.isEnabled());
	}

	private static List<TableRow> tableRows(Dialog d) {
		List<TableRow> rows = new ArrayList<TableRow>();
		findAll(d.getWindow().getDecorView(), TableRow.class, rows);
		return rows;
	}

	private static CheckBox activeBox(Dialog d) {
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		findAll(d.getWindow().getDecorView(), CheckBox.class, boxes);
		return boxes.get(0);
	}

	private static TextView textView(Dialog d, String text) {
		List<TextView> all = new ArrayList<TextView>();
		findAll(d.getWindow().getDecorView(), TextView.class, all);
		for (TextView t : all) {
			if (t.getText().toString().equals(text)) {
				return t;
			}
		}
		throw new AssertionError("no " + text);
	}

}
