package com.fendatix.timerecording.overtimeui;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OvertimeSettingsDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** a fresh start of the app with these settings, and the settings page of the targets */
	private static SettingsDialog openSettings() {
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "10");
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(2);
		return settings;
	}

	private static void work(String day, String from, String to) {
		Context ctx = RuntimeEnvironment.getApplication();
		Filter filter = Filter.create(1, Category.parse(day));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + from + ":00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + to + ":00"), 20));
	}

	@Test
	public void timeOverTheDailyTargetIsPaidAtTheRate() {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		work("2024-03-12", "08:00", "18:00");
		SettingsDialog settings = openSettings();

		Dialog dialog = click(settings.findViewById(R.id.prefsPaidOvertimeButtonC));
		assertTrue(dialog instanceof OvertimeSettingsDialog);
		((CheckBox) dialog.findViewById(R.id.paidOvertimeEnabled)).setChecked(true);
		((EditText) dialog.findViewById(R.id.paidOvertimeRate)).setText("20");
		// per day, over the daily target
		selectId((Spinner) dialog.findViewById(R.id.paidOvertimeCalcRange), 21);
		click(dialog.findViewById(R.id.buttonPositive));

		assertTrue(PdotPrefs.prefEnabled.isEnabled());
		assertEquals(11, PdotPrefs.prefBasedOn.getValue());
		ArrayList days = SummaryCalculator.calculate(Category.parse("2024-03-12"), Category.parse("2024-03-13"));
		OvertimeSummary summary = new OvertimeSummary(days, null);
		assertEquals(2 * 3600L, summary.getTotalSeconds());
		assertEquals(40d, summary.getTotalAmount(), 0.001d);
	}

	private static void selectId(Spinner spinner, int id) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((OptionItem) spinner.getItemAtPosition(i)).getId() == id) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no item " + id);
	}

}
