/*
 * Opens the settings dialog from a started Main and checks each tab's fields and the editors its
 * rows open. After saving, values are read back through AppSettings, PrefReader or the classes
 * that use them, such as the alarms, the locale, the theme and the home screen's totals. Private
 * helpers walk a dialog's view tree to reach unnamed widgets by type or by text, and every test
 * starts from freshState and closes the database after.
 */
package com.fendatix.timerecording.prefs;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.pickTime;
import static com.fendatix.timerecording.AppTestSupport.selectId;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.AppTestSupport;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.changelog.MainScreenLayout;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.fields.FieldType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings dialog from Main's menu: values on each tab, and the editors its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

	private Main main;

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Starts a new Main with a 24 hour clock and keeps it in main, which later assertions use as a
	 * context.
	 */
	private SettingsDialog openSettings(int tab) {
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		main = startApp();
		return AppTestSupport.openSettings(main, tab);
	}

	/**
	 * Visits v before its children, depth first, so the list follows layout order; returns out so
	 * calls can be chained.
	 */
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	private static <T extends View> T first(Dialog d, Class<T> type) {
		// Returns the first match in that order, and throws IndexOutOfBoundsException when the
		// dialog has none.
		return find(d.getWindow().getDecorView(), type, new ArrayList<T>()).get(0);
	}

	private static void save(Dialog d) {
		click(d.findViewById(R.id.buttonPositive));
	}

	@Test
	public void valueChangedOnEachTabIsSaved() {
		// Read before the dialog opens, so the box can be set to the opposite value and the change
		// seen whatever freshState left.
		boolean blocking = AppSettings.tempMdSyncBlockingDL.isEnabled();
		// Rates start disabled, so the test can see that typing a rate turns them on.
		PrefsWriter.putValue(AppSettings.hourlyRateDisabled, 1);
		SettingsDialog d = openSettings(0);
		for (int tab = 1; tab <= 3; tab++) {
			d.selectTab(tab);
		}
		((CheckBox) d.findViewById(R.id.prefsMDSyncBlockingDL)).setChecked(!blocking);
		((CheckBox) d.findViewById(R.id.prefsPunchRoundOnTaskSwitch)).setChecked(true);
		((CheckBox) d.findViewById(R.id.prefsKeepPrevCategory)).setChecked(false);
		((CheckBox) d.findViewById(R.id.prefsDayRollOver)).setChecked(true);
		((EditText) d.findViewById(R.id.prefsItemFirstDayOfMonth)).setText("40");
		((EditText) d.findViewById(R.id.prefsItemAmountCurrencyString)).setText("EUR");
		((EditText) d.findViewById(R.id.prefsItemGlobalHourlyRate)).setText("12");
		save(d);

		assertTrue(d.isSaved());
		assertEquals(!blocking, AppSettings.tempMdSyncBlockingDL.isEnabled());
		assertTrue(AppSettings.punchRoundOnTaskSwitch.isEnabled());
		assertFalse(AppSettings.keepPreviousCategory.isEnabled());
		// The checkbox is stored as the int 1.
		assertEquals(1, PrefReader.getInt(AppSettings.dayRollOver.key));
		// out of 1..31: the first day of the month falls back to 1
		assertEquals(1, AppSettings.firstDayOfMonth.getValue());
		// the amount goes where "#" stands; without one it follows the currency
		assertEquals("EUR#", AppSettings.amountCurrencyString.getStringValue());
		// The typed 12 is stored in decimal form.
		assertEquals("12.0", AppSettings.globalHourlyRate.getStringValue());
		// a typed rate switches hourly rates on
		assertEquals(0, AppSettings.hourlyRateDisabled.getValue());
	}

	@Test
	public void holidayModeOnCancelsTheCheckInReminder() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefsWriter.putString("CheckInReminder", "1|23:59|127|0");
		CheckInReminder.scheduleAlarm(ctx, 2);
		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// An alarm is scheduled before holiday mode is set, so its absence afterwards shows it was
		// cancelled.
		assertTrue(Shadows.shadowOf(alarms).getNextScheduledAlarm() != null);

		// the row shows while a reminder is on
		SettingsDialog d = openSettings(2);
		Dialog holiday = click(d.findViewById(R.id.prefsHolidayMode));
		first(holiday, Switch.class).setChecked(true);
		save(holiday);

		assertTrue(FeatureGate.hasProFlag());
		assertNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
		// Saving holiday mode also closes the settings dialog.
		assertFalse(d.isShowing());
	}

	@Test
	public void languageChosenIsApplied() {
		SettingsDialog d = openSettings(0);
		selectId((Spinner) d.findViewById(R.id.prefsLanguage), 2);
		save(d);

		assertEquals("de", LocaleHelper.currentLanguageCode());
		Context localized = LocaleHelper.createContext(main);
		assertEquals("de", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}

	@Test
	public void twoWeekPeriodWithTargetPerWeekIsSaved() {
		PrefsWriter.putValue(AppSettings.monthViewOption, 1);
		SettingsDialog d = openSettings(0);
		Dialog rep = click(d.findViewById(R.id.prefsRepPeriodSettings));
		assertTrue(rep instanceof RepPeriodWeekDialog);
		List<Spinner> spinners = find(rep.getWindow().getDecorView(), Spinner.class, new ArrayList<Spinner>());
		// today is the first week of the period
		spinners.get(0).setSelection(1);
		ShadowLooper.idleMainLooper();
		List<EditText> targets = find(rep.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
		targets.get(0).setText("40");
		targets.get(1).setText("30");
		save(rep);

		// Selection 1, "first week", gives week index 0 of a two-week period for the dialog's
		// today.
		assertEquals(0, RepPeriodWeek.weekIndex(((RepPeriodWeekDialog) rep).today, 2));
		assertTrue(RepPeriodValues.useSplitTargets);
		// 40 h = 144000 s is stored as the even target and 30 h = 108000 s as the odd one.
		assertEquals(40 * 3600L, RepPeriodValues.evenTarget.getValue());
		assertEquals(30 * 3600L, RepPeriodValues.oddTarget.getValue());
	}

	@Test
	public void semiMonthDaysAreSavedInOrder() {
		PrefsWriter.putValue(AppSettings.monthViewOption, 4);
		SettingsDialog d = openSettings(0);
		Dialog rep = click(d.findViewById(R.id.prefsRepPeriodSettings));
		assertTrue(rep instanceof RepPeriodSemiMonthDialog);
		List<EditText> days = find(rep.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
		days.get(0).setText("20");
		days.get(1).setText("5");
		save(rep);

		// The days were entered as 20 and 5; they are stored in order, 5 first.
		assertEquals(5, PrefReader.getInt("RepPeriod.semi.first"));
		assertEquals(20, PrefReader.getInt("RepPeriod.semi.second"));
	}

	@Test
	public void lightHoursOfTheThemeAreSaved() {
		PrefsWriter.putValue(AppSettings.theme, 2);
		SettingsDialog d = openSettings(0);
		Dialog theme = click(d.findViewById(R.id.prefsThemeDetailSettings));
		// Before the change the light hours still cover the current time.
		assertFalse(ThemeAuto.isDarkTheme(main));
		List<CheckBox> boxes = find(theme.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>());
		boxes.get(1).setChecked(true);
		// light from 07:00 to 00:00 is no light hour at all
		pickTime(textView(theme, "20:00"), 0, 0);
		save(theme);

		assertTrue(ThemeAuto.isDarkTheme(main));
	}

	@Test
	public void taskLabelPartsAreSaved() {
		SettingsDialog d = openSettings(2);
		Dialog label = click(d.findViewById(R.id.prefsCategoryLabelButton));
		List<CheckBox> parts = find(label.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>());
		parts.get(0).setChecked(true);
		parts.get(1).setChecked(true);
		// client moves before task
		click(textViews(label, "\u25b2").get(1));
		save(label);

		// The two ticked parts are stored as 3.
		assertEquals(3, PrefReader.getInt("CategoryLabel"));
		assertEquals("bacd", PrefReader.getString("CategoryLabel.sort", ""));
	}

	/**
	 * Collects every TextView whose text equals text exactly, in layout order; the list is empty
	 * when none match.
	 */
	private static List<TextView> textViews(Dialog d, String text) {
		List<TextView> out = new ArrayList<TextView>();
		for (TextView t : find(d.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			if (t.getText().toString().equals(text)) {
				out.add(t);
			}
		}
		return out;
	}

	@Test
	public void homeScreenLayoutIsSaved() {
		SettingsDialog d = openSettings(0);
		Dialog layout = click(d.findViewById(R.id.prefsButtonMainScreenSettings));
		click(layout.findViewById(R.id.configMainLayoutPortToggleY));
		save(layout);

		// Toggling Y stores 4 and switches portrait to the alternate layout.
		assertEquals(4, PrefReader.getInt("MainScreen.Layout", 0));
		assertTrue(MainScreenLayout.usesPortAltLayout(Configuration.ORIENTATION_PORTRAIT));
	}

	@Test
	public void lockedTimeZoneIsSaved() {
		SettingsDialog d = openSettings(3);
		TextView row = (TextView) d.findViewById(R.id.prefsTimeZoneLock);
		Dialog regions = click(row);
		Dialog zones = click(textView(regions, "[+] Europe"));
		click(textView(zones, "Europe/Berlin"));
		// The row shows the zone before saving; the setting is checked only after save.
		assertEquals("Europe/Berlin", row.getText().toString());
		save(d);

		assertEquals("Europe/Berlin", AppSettings.timeZoneLock.getStringValue());
	}

	@Test
	public void darkThemeShowsOnTheHomeScreenRebuiltAfterSave() {
		ShadowSettings.set24HourTimeFormat(true);
		// The controller keeps track of the current activity, so home.get() after the save returns
		// the rebuilt one.
		ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
		ShadowLooper.idleMainLooper();
		Main before = home.get();
		assertTrue(isLightTheme(before));
		Shadows.shadowOf(before).clickMenuItem(R.string.menuPreferences);
		SettingsDialog d = (SettingsDialog) ShadowDialog.getLatestDialog();
		selectId((Spinner) d.findViewById(R.id.prefsTheme), 1);
		save(d);
		ShadowLooper.idleMainLooper();

		// Saving the theme recreates Main: a new instance whose mainScreen is set up.
		assertNotSame(before, home.get());
		assertNotNull(home.get().mainScreen);
		assertFalse(isLightTheme(home.get()));
		// and so after a new start
		assertFalse(isLightTheme(Robolectric.buildActivity(Main.class).setup().get()));
	}

	private static boolean isLightTheme(Main main) {
		TypedArray theme = main.obtainStyledAttributes(new int[]{android.R.attr.isLightTheme});
		// Counts as light when the attribute is missing; the TypedArray must be recycled after
		// use.
		boolean light = theme.getBoolean(0, true);
		theme.recycle();
		return light;
	}

	@Test
	public void tickedTotalsAndDeltasShowOnTheHomeScreen() {
		SettingsDialog d = openSettings(0);
		for (int tab = 1; tab <= 3; tab++) {
			d.selectTab(tab);
		}
		// The daily target is set to 08:00 through the time picker, and the weekly target to 40
		// hours.
		pickTime((TextView) d.findViewById(R.id.prefsItemDailyTargetTime), 8, 0);
		((EditText) d.findViewById(R.id.prefsItemWeeklyTargetTime)).setText("40");
		int[] rows = {R.id.prefsMainShowTotalW, R.id.prefsMainShowTotalRP, R.id.prefsDeltaWeekOnMain,
				R.id.prefsMonthlyTargetActive, R.id.prefsDeltaMonthOnMain, R.id.prefsDeltaDayWTD, R.id.prefsDeltaDayMTD};
		for (int row : rows) {
			((CheckBox) d.findViewById(row)).setChecked(true);
		}
		Category today = TimeZoneProvider.today();
		Filter day = Filter.create(1, today);
		// The day's stamps are saved before the dialog is, so the home screen shown after saving
		// counts 9 hours.
		NoteDefaults.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(today + " 08:00:00"), 10));
		NoteDefaults.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(today + " 17:00:00"), 20));
		save(d);

		// The last six texts of the stamp container are the ticked lines; the week delta is 9 − 40
		// = −31 h and each daily delta 9 − 8 = 1 h.
		List<String> shown = new ArrayList<String>();
		for (TextView t : find(main.findViewById(R.id.mainScreenStampContainer), TextView.class, new ArrayList<TextView>())) {
			shown.add(t.getText().toString());
		}
		// nine hours today, against eight a day and forty a week; the months have no target time
		assertEquals(Arrays.asList("Total | Week: 09:00", "Total | Reporting period: 09:00", "Delta | Week: -31:00", "Delta | Month: 09:00",
				"daily delta, week to date: 01:00", "daily delta, month to date: 01:00"), shown.subList(shown.size() - 6, shown.size()));
	}

	@Test
	public void valueFieldLabelAndTypeAreSaved() {
		SettingsDialog d = openSettings(1);
		Dialog field = click(d.findViewById(R.id.prefsValue1SettingsIcon));
		first(field, EditText.class).setText("Km");
		// The third radio button, index 2, stores type 2.
		find(field.getWindow().getDecorView(), RadioButton.class, new ArrayList<RadioButton>()).get(2).setChecked(true);
		save(field);

		assertEquals("Km", FieldType.VALUE_1.getLabel(main));
		assertEquals(2, FieldType.VALUE_1.type);
	}

}
