/*
 * Drives punch rules in two ways under Robolectric. The first test builds a rule in the settings'
 * rules editor and books stamps with the main screen's add buttons. The second saves a rule
 * directly and calls PunchRules.applyRules. Both tests rely on static app state, namely the rule
 * cache in PunchRules and the opened database, which closeDatabase resets after each test so a
 * rule from one test does not reach the next.
 */
package com.fendatix.timerecording.punchrule;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Punch rules: made in the rules editor of the settings, applied when a stamp is booked.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchRulesTest {

	@After
	public void closeDatabase() {
		// The cached rule list is dropped so the next test reads rules anew instead of finding the
		// rule saved here.
		PunchRules.invalidate();
		clearState();
	}

	/**
	 * Depth-first search for the first view of the given type whose text equals text, where a null
	 * text matches any view of that type. A non-null text casts to TextView, so it only suits
	 * TextView types such as CheckBox. Returns null when nothing matches.
	 */
	private static View find(View view, Class<?> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Add check-in or Add check-out at the hour, in the picker's grid */
	private static void addStamp(Main main, int button, String hour) {
		// The click opens the time picker, which shown() then returns as the current dialog.
		click(main.findViewById(button));
		AlertDialog picker = (AlertDialog) shown();
		// Hours and minutes are text cells in the picker's grid, so they are picked by label: hour
		// "17" and then minute "00" give 17:00.
		click(find(picker.getWindow().getDecorView(), TextView.class, hour));
		click(find(picker.getWindow().getDecorView(), TextView.class, "00"));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void ruleOfTheEditorMovesACheckOutToTheEndOfTheTotal() throws Exception {
		loadState();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// settings, punch rules: active, a new rule "check-out, total > 08:00: set new time", every day
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		settings.selectTab(1);
		click(settings.findViewById(R.id.prefsButtonPunchRules));
		((CheckBox) find(shown().getWindow().getDecorView(), CheckBox.class, main.getString(R.string.commonActive))).setChecked(true);
		click(shown().findViewById(R.id.standardItemsEditAddRow));
		Dialog editor = shown();
		((Spinner) editor.findViewById(R.id.punchruleClockType)).setSelection(1);
		((Spinner) editor.findViewById(R.id.punchruleRuleAction)).setSelection(1);
		// Every day checkbox, row by row, is checked so the rule holds whatever weekday the test
		// runs on.
		ViewGroup days = (ViewGroup) editor.findViewById(R.id.punchruleDaysTab);
		for (int row = 0; row < days.getChildCount(); row++) {
			for (int day = 0; day < ((ViewGroup) days.getChildAt(row)).getChildCount(); day++) {
				((CheckBox) ((ViewGroup) days.getChildAt(row)).getChildAt(day)).setChecked(true);
			}
		}
		click(editor.findViewById(R.id.punchruleTime));
		AlertDialog total = (AlertDialog) shown();
		// The NumberPickers share one parent: child 0 is set to 8 and child 2 to 0, giving a total
		// of 08:00.
		ViewGroup lists = (ViewGroup) find(total.getWindow().getDecorView(), NumberPicker.class, null).getParent();
		((NumberPicker) lists.getChildAt(0)).setValue(8);
		((NumberPicker) lists.getChildAt(2)).setValue(0);
		click(total.getButton(DialogInterface.BUTTON_POSITIVE));
		click(editor.findViewById(R.id.buttonPositive));
		// Saving the editor must leave exactly one stored rule.
		assertEquals(1, PunchRules.getAllRules().size());

		// 08:00 to 17:00 is booked as 08:00 to 16:00
		addStamp(main, R.id.mainScreenButtonCheckinAdd, "8");
		addStamp(main, R.id.mainScreenButtonCheckoutAdd, "17");
		// Check-in 08:00 and check-out 17:00 would make 9 hours; with the total capped at 08:00
		// the check-out becomes 08:00 + 8 h = 16:00 on the filter's start day.
		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(2, units.length);
		assertEquals(main.mainScreen.getFilter().start + " 16:00:00", units[1].getTime().toString());
	}

	@Test
	public void earlyCheckInMovesToTheRuleTimeAndLaterPunchesStay() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Prefs, database and the enabled flag are set up directly, without Main, so saveRule and
		// applyRules work on the same stored state.
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PunchRules.ENABLED.setEnabled(true);
		// a check-in before 08:00 is booked at 08:00, on every weekday
		PunchRule rule = new PunchRule();
		rule.id = 1;
		rule.label = "Start";
		// checkActionId 10 is the action later passed to applyRules; the other numeric fields are
		// stored codes and are used as they stand.
		rule.checkActionId = 10;
		rule.clockType = 31;
		rule.comparison = 41;
		rule.ruleAction = 51;
		rule.timestr = "08:00";
		rule.days = 127;
		PunchRules.saveRule(rule);
		Filter day = Filter.create(1, Category.parse("2024-03-15"));

		DateTimeFormatter early = DateTimeFormatter.parse("2024-03-15 07:45:00");
		// 07:45 is before the rule's 08:00 and comes back as 08:00. 08:15 comes back as the same
		// value. The early time with action 20 is untouched, because the rule is tied to action
		// 10.
		assertEquals("2024-03-15 08:00:00", PunchRules.applyRules(day, early, 10).toString());
		DateTimeFormatter later = DateTimeFormatter.parse("2024-03-15 08:15:00");
		assertEquals(later, PunchRules.applyRules(day, later, 10));
		assertEquals(early, PunchRules.applyRules(day, early, 20));
	}

}
