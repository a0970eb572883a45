/*
 * Edits the automatic break rules through the settings dialog. One test checks what
 * BreakCalculator returns once a rule is saved; the other checks that saved rules show again when
 * the editor is reopened. Each rule row holds a delete control, a work time and a break time, each
 * time set with pickTime. Rule rows start at index 1 of the table.
 */
package com.fendatix.timerecording.autobreak.dialog;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.tableRows;
import static com.fendatix.timerecording.AppTestSupport.textView;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.autobreak.calc.BreakCalculator;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoBreaksDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void automaticBreakRuleIsAppliedOnceSaved() {
		Main main = startApp();
		SettingsDialog settings = openSettings(main, 1);
		// automatic breaks from the first work unit on
		((Spinner) settings.findViewById(R.id.prefsAutoBreakOption)).setSelection(1);
		// click returns the dialog that the button opens.
		Dialog breaks = click(settings.findViewById(R.id.prefsButtonAutoBreaks));

		click(textView(breaks, main.getString(R.string.commonAddLine)));
		// a rule row: delete, work time, break
		TableRow rule = tableRows(breaks).get(1);
		// Work time 6:00 with a 30-minute break.
		pickTime(rule.getChildAt(1), 6, 0);
		pickTime(rule.getChildAt(2), 0, 30);
		click(breaks.findViewById(R.id.buttonPositive));
		// The rule counts only once the settings dialog is saved: with just the break editor
		// closed, 7 hours still give 0 minutes.
		assertEquals(0, BreakCalculator.getBreakMinutes(null, 7 * 3600L));
		click(settings.findViewById(R.id.buttonPositive));

		assertEquals(1, AppSettings.autoBreakOption.getValue());
		// 7 hours reach the 6-hour rule and give 30 minutes; 5 hours fall short and give 0.
		assertEquals(30, BreakCalculator.getBreakMinutes(null, 7 * 3600L));
		assertEquals(0, BreakCalculator.getBreakMinutes(null, 5 * 3600L));
	}

	@Test
	public void savedRulesShowWhenTheEditorIsOpenedAgain() {
		// The 24-hour format makes the times read 06:00 and 09:00 below.
		ShadowSettings.set24HourTimeFormat(true);
		Main main = startApp();
		SettingsDialog settings = openSettings(main, 1);
		Dialog breaks = click(settings.findViewById(R.id.prefsButtonAutoBreaks));
		click(textView(breaks, main.getString(R.string.commonAddLine)));
		click(textView(breaks, main.getString(R.string.commonAddLine)));
		pickTime(tableRows(breaks).get(1).getChildAt(1), 6, 0);
		pickTime(tableRows(breaks).get(1).getChildAt(2), 0, 30);
		pickTime(tableRows(breaks).get(2).getChildAt(1), 9, 0);
		pickTime(tableRows(breaks).get(2).getChildAt(2), 0, 45);
		// The settings dialog stays open, so the editor is reopened from the same button.
		click(breaks.findViewById(R.id.buttonPositive));

		breaks = click(settings.findViewById(R.id.prefsButtonAutoBreaks));

		List<TableRow> rows = tableRows(breaks);
		// One row that is not a rule, plus the two rules.
		assertEquals(3, rows.size());
		assertEquals("06:00", ((TextView) rows.get(1).getChildAt(1)).getText().toString());
		assertEquals("00:30", ((TextView) rows.get(1).getChildAt(2)).getText().toString());
		assertEquals("09:00", ((TextView) rows.get(2).getChildAt(1)).getText().toString());
		assertEquals("00:45", ((TextView) rows.get(2).getChildAt(2)).getText().toString());
	}

}
