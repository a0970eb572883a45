package com.fendatix.timerecording.p7scratch;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.view.*;
import android.widget.*;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.SettingsDialog;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class P7ScratchTest {
	@After public void close() { DatabaseManager.close(); }

	static void dump(View v, String ind) {
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		String id = "";
		try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		System.out.println(ind + v.getClass().getSimpleName() + id + t + (v.hasOnClickListeners() ? " [click]" : "") + (v.getVisibility()!=View.VISIBLE?" (hidden)":""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static View findPrefix(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = findPrefix(((ViewGroup) v).getChildAt(i), text); if (r != null) return r; }
		return null;
	}
	static void idle() { ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); }

	@Test
	public void t() {
		ShadowLog.stream = System.out;
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
		android.location.Location loc = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		loc.setLatitude(48.1); loc.setLongitude(11.5);
		shadowOf(lm).simulateLocation(loc);
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = findPrefix(settings.getWindow().getDecorView(), "Geofence");
		}
		System.out.println("ROW " + row + " " + ((TextView) row).getText());
		idle();
		row.performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		View dv = d.getWindow().getDecorView();
		((CheckBox) findPrefix(dv, "Active")).setChecked(true);
		findPrefix(dv, "[LOCATION]").performClick();
		idle();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		System.out.println("POPUP " + popup);
		popup.getMenu().performIdentifierAction(1, 0);
		for (int i = 0; i < 50; i++) { try { Thread.sleep(20);} catch (Exception e) {} ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); }
		((CheckBox) findPrefix(dv, "Auto punch")).setChecked(true);
		d.findViewById(R.id.buttonPositive).performClick();
		idle();
		android.content.SharedPreferences p = main.getSharedPreferences("fendatix.timerecording", 0);
		System.out.println("PREFS " + p.getString("GeofenceConfig.1", null) + " flags " + p.getInt("GeofenceConfig.enabled", -1) + " showing " + d.isShowing());
		loc = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		loc.setLatitude(48.2); loc.setLongitude(11.5);
		shadowOf(lm).simulateLocation(loc);
		idle();
		loc = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		loc.setLatitude(48.1); loc.setLongitude(11.5);
		shadowOf(lm).simulateLocation(loc);
		idle();
		android.content.Intent started = shadowOf(main.getApplication()).getNextStartedService();
		System.out.println("STARTED " + started);
		com.fendatix.timerecording.geofence.GeofenceTransitionsIntentService svc = Robolectric.buildService(com.fendatix.timerecording.geofence.GeofenceTransitionsIntentService.class, started).create().get();
		try { java.lang.reflect.Method m = com.fendatix.timerecording.geofence.GeofenceTransitionsIntentService.class.getDeclaredMethod("onHandleWork", android.content.Intent.class); m.setAccessible(true); m.invoke(svc, started);} catch (Exception e) { throw new RuntimeException(e); }
		idle();
		android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		System.out.println("NOTIF " + shadowOf(nm).getAllNotifications());
		android.app.AlarmManager am = (android.app.AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		System.out.println("ALARM " + (alarm == null ? null : (alarm.triggerAtTime - System.currentTimeMillis()) + " " + shadowOf(alarm.operation).getSavedIntent()));
		try { alarm.operation.send(); } catch (Exception e) { throw new RuntimeException(e); }
		idle();
		System.out.println("STAMPS " + java.util.Arrays.toString(com.fendatix.timerecording.db.DbTasks.getWorkUnits(com.fendatix.timerecording.filter.Filter.create(1, com.fendatix.generic.core.time.date.TimeZoneProvider.today()))));
		System.out.println("ACTIVE " + main.mainScreen.isActive());
	}
}
