package com.fendatix.timerecording.util.breaks;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinimumBreakEditorTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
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
