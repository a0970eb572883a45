/*
 * Drives the minimum-break editor from settings page 1. Each test opens the editor from its row,
 * adds a rule line, sets its times with the time pickers, ticks the active box and confirms. The
 * first test checks that the saved rule takes effect and that the settings row shows it. The
 * second checks that a line with no break length is dropped on save, and that with no rule left
 * the feature is off even though the box was ticked.
 */
package com.fendatix.timerecording.util.breaks;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.tableRows;
import static com.fendatix.timerecording.AppTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.RobolectricTestRunner;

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
		Main main = startApp();
		SettingsDialog settings = openSettings(main, 1);
		TextView row = (TextView) settings.findViewById(R.id.prefsMinimumBreak);
		Dialog editor = click(row);

		click(textView(editor, main.getString(R.string.commonAddLine)));
		// a rule row: delete, from, dash, to, break
		TableRow rule = tableRows(editor).get(1);
		// These set a window from 11:30 to 14:00 and a break of 0:30, following the child order in
		// the comment above.
		pickTime(rule.getChildAt(1), 11, 30);
		pickTime(rule.getChildAt(3), 14, 0);
		pickTime(rule.getChildAt(4), 0, 30);
		// The box is ticked before confirming, so the rules are switched on along with the saved
		// line.
		activeBox(editor).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		assertTrue(BreakRules.isEnabled());
		assertEquals(30, BreakRules.breakMinutesFor(DateTimeFormatter.parse("2024-03-12 12:00:00")));
		// The summary puts an en dash between the times and shows the break as 00:30, although it
		// was picked as 0 hours 30.
		assertTrue(row.getText().toString().endsWith("11:30\u201314:00 00:30"));
	}

	@Test
	public void ruleWithoutBreakIsDroppedAndSwitchesTheRulesOff() {
		Main main = startApp();
		SettingsDialog settings = openSettings(main, 1);
		Dialog editor = click(settings.findViewById(R.id.prefsMinimumBreak));

		click(textView(editor, main.getString(R.string.commonAddLine)));
		// Only the end time is set, to 14:00. The start and the break keep their defaults, so this
		// line has no break.
		pickTime(tableRows(editor).get(1).getChildAt(3), 14, 0);
		activeBox(editor).setChecked(true);
		click(editor.findViewById(R.id.buttonPositive));

		assertTrue(MinimumBreakConfig.getEntries().isEmpty());
		// The ticked box does not keep the rules on once every line has been dropped.
		assertFalse(BreakRules.isEnabled());
	}

	private static CheckBox activeBox(Dialog d) {
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		// Searches the whole dialog window and takes the first CheckBox. The active box must
		// therefore come first in view order.
		findAll(d.getWindow().getDecorView(), CheckBox.class, boxes);
		return boxes.get(0);
	}

}
