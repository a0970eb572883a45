package com.fendatix.timerecording.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.CheckInReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

	private Main main;
	private MainScreen host;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		host = MainScreen.getInstance(main);
	}

	private static void check(SettingsDialog d, int id, boolean on) {
		((CheckBox) d.findViewById(id)).setChecked(on);
	}

	@Test
	public void valueChangedOnEachTabIsSaved() {
		boolean blocking = AppSettings.tempMdSyncBlockingDL.isEnabled();
		SettingsDialog d = SettingsDialog.createAndShow(host);
		for (int tab = 1; tab <= 3; tab++) {
			d.selectTab(tab);
		}
		check(d, R.id.prefsMDSyncBlockingDL, !blocking);
		check(d, R.id.prefsPunchRoundOnTaskSwitch, true);
		check(d, R.id.prefsKeepPrevCategory, false);
		check(d, R.id.prefsDayRollOver, true);
		d.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(d.isSaved());
		assertEquals(!blocking, AppSettings.tempMdSyncBlockingDL.isEnabled());
		assertTrue(AppSettings.punchRoundOnTaskSwitch.isEnabled());
		assertFalse(AppSettings.keepPreviousCategory.isEnabled());
		assertEquals(1, PrefReader.getInt(AppSettings.dayRollOver.key));
	}

	@Test
	public void holidayModeOnCancelsTheCheckInReminder() {
		Context ctx = main;
		PrefsWriter.putString("CheckInReminder", "1|23:59|127|0");
		CheckInReminder.scheduleAlarm(ctx, 2);
		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		assertTrue(Shadows.shadowOf(alarms).getNextScheduledAlarm() != null);

		HolidayModePref pref = new HolidayModePref(ctx, new int[]{R.string.buttonSave, R.string.buttonCancel}, ctx, false, host);
		pref.holidaySwitch.setChecked(true);
		pref.onButton1();

		assertTrue(FeatureGate.hasProFlag());
		assertNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
	}

}
