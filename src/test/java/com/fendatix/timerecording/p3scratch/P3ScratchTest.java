package com.fendatix.timerecording.p3scratch;

import static com.fendatix.timerecording.p3scratch.P3Util.*;
import android.app.Dialog;
import android.view.View;
import android.widget.*;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.prefs.*;
import com.fendatix.timerecording.prefs.store.*;
import com.fendatix.timerecording.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class P3ScratchTest {
	static Dialog waitNew(Dialog old) {
		Dialog dd = latest();
		for (int i = 0; i < 200 && dd == old; i++) { try { Thread.sleep(20); } catch (Exception e) {} dd = latest(); }
		return dd;
	}
	static void waitIdle() { for (int i = 0; i < 20; i++) { try { Thread.sleep(20); } catch (Exception e) {} ShadowLooper.idleMainLooper(); } }
	@Test
	public void t() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		PrefReader.load(org.robolectric.RuntimeEnvironment.getApplication());
		PrefsWriter.putValue(AppSettings.weeklyTargetTime, "40");
		PrefsReloader.reloadPrefs(org.robolectric.RuntimeEnvironment.getApplication(), false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.prefsWeeklyTargetTime);
		Dialog w = latest();
		dumpDialog(w);
		java.util.List<EditText> e = new java.util.ArrayList<>();
		find(w.getWindow().getDecorView(), EditText.class, e);
		e.get(0).setText("35");
		click(w.findViewById(R.id.buttonPositive));
		int week = com.fendatix.generic.util.time.date.DateUtil.getWeekNumber(com.fendatix.generic.core.time.date.TimeZoneProvider.today());
		System.out.println("WEEK " + week + " val " + com.fendatix.timerecording.period.RepPeriodValues.getCachedValue(week) + " has " + com.fendatix.timerecording.period.RepPeriodValues.hasValue(week) + " " + new com.fendatix.timerecording.weeklytarget.WeeklyTargetDao().loadWeeks().size());
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog d = (SettingsDialog) latest();
		d.selectTab(2);
		click(d.findViewById(R.id.prefsLabelOverrideWeeklyTarget));
		Dialog o = latest();
		click(o.findViewById(R.id.standardItemsEditAddRow));
		dumpDialog(o);
	}
}
