/*
 * Runs the geofence feature end to end in the main activity: a place is set up in the settings
 * editor, simulated locations cross its boundary, and the tests check the notifications, alarms
 * and punch state that follow. moveTo is the one path for location changes. It hands a location to
 * the location manager shadow, then runs by hand every service start the app queued, which is how
 * transitions reach GeofenceTransitionsIntentService. alarm finds scheduled alarms by the action
 * of their pending intent, so auto punches and retries can be fired or found absent. Further tests
 * cover the geofencing error notification and the three ways of entering a place's coordinates.
 */
package com.fendatix.timerecording.geofence;

import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.idle;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.actions.DuplicateActionGuard;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionTest {

	/**
	 * The action of the alarm that performs the automatic check-in; alarm() matches scheduled
	 * alarms against it.
	 */
	private static final String AUTO_CHECK_IN = "com.fendatix.timerecording.GeofenceAutopunchHelper.ACTION_CHECK_IN";

	private Main main;
	private NotificationManager notifications;
	private AlarmManager alarms;

	@Before
	public void setUp() {
		// the settings store, the database connection and the app's tap and punch guards outlive a
		// test: this test's own settings and database file, and guards that know no earlier test's
		// taps and punches
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
		ReflectionHelpers.<Map<?, ?>>getStaticField(DuplicateActionGuard.class, "recentActions").clear();
		ReflectionHelpers.setStaticField(DuplicateActionGuard.class, "lastActionTime", 0L);
		main = startApp();
		// Background location is granted along with fine and coarse location.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the device moves there; the geofencing service tells the app of a transition */
	private void moveTo(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The location goes to the location manager shadow. idle lets the app react on the main
		// looper before the queued services are run.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
		runTransitionService();
	}

	/** the transition service handles what the geofence receiver handed to it */
	private void runTransitionService() {
		Intent work;
		// The loop ends only when getNextStartedService returns null, so a service started while
		// an earlier one is being handled is run too. Each intent is handled synchronously in a
		// newly created service.
		while ((work = shadowOf(main.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(GeofenceTransitionsIntentService.class, work).create().get().onHandleWork(work);
		}
		// The main looper then runs whatever the handling posted to it.
		ShadowLooper.idleMainLooper();
	}

	/** settings, location group: the geofence row opens the editor */
	private Dialog openEditor() {
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		// The row's tab is not fixed. Tabs 0 to 3 are searched in turn for a view whose text
		// begins with the label and " (". If none matches, row stays null and performClick throws.
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = findText(settings.getWindow().getDecorView(), main.getString(R.string.geofencePrefLabel) + " (");
		}
		row.performClick();
		idle();
		// The editor is the dialog the click showed last.
		return ShadowDialog.getLatestDialog();
	}

	/** a tap on the place's location, then the popup's item */
	private void pickFromLocationMenu(View location, int itemId) {
		location.performClick();
		idle();
		// The item is performed by its id on the latest popup, as a tap on it would.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
	}

	/**
	 * Place 1 at the current location (the office), with the automatic punch after the
	 * notification.
	 */
	private void placeTheOfficeWithAutoPunch() {
		// The first location update, at 48.1, 11.5, puts the device at the office before the
		// editor opens.
		moveTo(48.1, 11.5);
		Dialog editor = openEditor();
		View view = editor.getWindow().getDecorView();
		((CheckBox) findText(view, main.getString(R.string.commonActive))).setChecked(true);
		// current location: the next fix
		pickFromLocationMenu(findText(view, "["), 1);
		// After the current-location item, the lookup waits for a location update. The second
		// moveTo to the same point supplies it, and place 1 takes those coordinates.
		idle();
		moveTo(48.1, 11.5);
		((CheckBox) findText(view, main.getString(R.string.geofenceAutoPunch).substring(0, 10))).setChecked(true);
		// The auto-punch checkbox was found above by the first ten characters of its label. Saving
		// must leave geofencing enabled.
		editor.findViewById(R.id.buttonPositive).performClick();
		idle();
		assertTrue(GeofenceHelper.isEnabled(main));
	}

	private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// The first alarm whose pending intent has the given action is returned; null means
			// none is scheduled.
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void enteringWhileCheckedOutPostsTheCheckInNotificationAndItsAutoPunchChecksIn() throws Exception {
		placeTheOfficeWithAutoPunch();
		// 48.2 is 0.1 degree of latitude, about 11 km, north of the office, so the device is
		// outside. Leaving while checked out posts no notification 101.
		moveTo(48.2, 11.5);
		assertNull(shadowOf(notifications).getNotification(101));

		long entered = System.currentTimeMillis();
		// 48.1005 is about 56 m from the office's 48.1, and the test expects this to count as
		// entering. The time is taken just before so the alarm window can be bounded.
		moveTo(48.1005, 11.5);

		assertNotNull(shadowOf(notifications).getNotification(101));
		// The auto punch is an alarm, not an immediate punch. It must trigger 5 minutes (300000
		// ms) after some moment between entering and now, and the user stays checked out until it
		// fires.
		ShadowAlarmManager.ScheduledAlarm autoPunch = alarm(AUTO_CHECK_IN);
		// the detail level of the auto punch: 5 minutes
		assertTrue(autoPunch.triggerAtTime >= entered + 5 * 60000L && autoPunch.triggerAtTime <= System.currentTimeMillis() + 5 * 60000L);
		assertFalse(new PunchRecord().isCheckedIn());

		// Sending the alarm's pending intent by hand performs the check-in.
		autoPunch.operation.send();
		idle();
		assertTrue(new PunchRecord().isCheckedIn());
	}

	@Test
	public void dismissingTheNotificationCancelsTheAutoPunchAndLeavingWhileCheckedInAsksToCheckOut() throws Exception {
		placeTheOfficeWithAutoPunch();
		// Out and back in, as in the test above, so notification 101 and its auto-punch alarm
		// exist.
		moveTo(48.2, 11.5);
		moveTo(48.1005, 11.5);
		Notification checkIn = shadowOf(notifications).getNotification(101);

		// The delete intent is what the system sends when the notification is swiped away. After
		// it, no auto-punch alarm is left.
		checkIn.deleteIntent.send();
		idle();
		assertNull(alarm(AUTO_CHECK_IN));

		// A manual check-in, then leaving the office, must post notification 151.
		main.findViewById(R.id.mainScreenButtonCheckinNow).performClick();
		idle();
		moveTo(48.2, 11.5);
		assertNotNull(shadowOf(notifications).getNotification(151));
	}

	@Test
	public void geofencingNotAvailableOffersARetryInAnHour() throws Exception {
		placeTheOfficeWithAutoPunch();
		// what the location service sends when it cannot watch the geofences any more
		Intent error = new Intent(main, GeofenceBroadcastReceiver.class);
		error.putExtra("gms_error_code", 1000);
		// The broadcast goes to GeofenceBroadcastReceiver, and runTransitionService then handles
		// any work it queued.
		main.sendBroadcast(error);
		idle();
		runTransitionService();

		Notification notification = shadowOf(notifications).getNotification(13);
		// The second action (index 1) of notification 13 is identified by its retry-later title.
		assertEquals(main.getString(R.string.xt_retry_later_short), notification.actions[1].title.toString());
		long before = System.currentTimeMillis();
		// Sending that action removes notification 13 and schedules the retry alarm at least one
		// hour (3600000 ms) after the moment taken here.
		notification.actions[1].actionIntent.send();
		idle();
		assertNull(shadowOf(notifications).getNotification(13));
		ShadowAlarmManager.ScheduledAlarm retry = alarm("com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_NOW");
		assertTrue(retry.triggerAtTime >= before + 3600000L);
	}

	@Test
	public void aPlaceIsTypedInOrPickedOnTheMapAndALongTapCopiesItsCoordinates() throws Exception {
		PackageInfo mapPicker = new PackageInfo();
		// A package with the map picker's name is installed before the editor opens. Item 2 is
		// later expected to start an activity for result.
		mapPicker.packageName = "com.fendatix.timerec.plugin2";
		shadowOf(main.getPackageManager()).installPackage(mapPicker);
		moveTo(48.1, 11.5);
		Dialog editor = openEditor();
		View view = editor.getWindow().getDecorView();
		((CheckBox) findText(view, main.getString(R.string.commonActive))).setChecked(true);
		View location = findText(view, "[");

		// edit coordinates: the current location comes first
		pickFromLocationMenu(location, 3);
		// Item 3, edit coordinates, waits for a location update. The moveTo below supplies it, and
		// the coordinates dialog shows "48.1, 11.5".
		idle();
		moveTo(48.1, 11.5);
		Dialog coordinates = ShadowDialog.getLatestDialog();
		EditText input = (EditText) findText(coordinates.getWindow().getDecorView(), "48.1, 11.5");
		// Latitude and longitude are separated by a comma and a space. The long click below copies
		// the pair in that same form.
		input.setText("47.5, 9.75");
		coordinates.findViewById(R.id.buttonPositive).performClick();
		idle();

		location.performLongClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("47.5, 9.75", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// the map picker answers with the place the user marked
		pickFromLocationMenu(location, 2);
		idle();
		// The picker's request carries the latitude now set, 47.5, as its default.
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(47.5, picker.getDoubleExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LAT", 0), 0);
		Intent marked = new Intent();
		marked.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LAT", 47.6);
		marked.putExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LNG", 9.8);
		// A result of 47.6, 9.8 is delivered as the marked point. Saving then stores it as place
		// 1.
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, marked);

		editor.findViewById(R.id.buttonPositive).performClick();
		idle();
		GeofenceEntry place = GeofenceEntry.load(main, 1);
		assertEquals(47.6, place.latitude, 0);
		assertEquals(9.8, place.longitude, 0);
	}

	/**
	 * After a lookup that found no location, the next fix goes to the action chosen next: edit
	 * coordinates opens its dialog with it, and the failed "current location" does not take it.
	 */
	@Test
	public void editCoordinatesAfterAFailedLookupOpensTheCoordinatesDialog() throws Exception {
		Dialog editor = openEditor();
		View location = findText(editor.getWindow().getDecorView(), "[");

		// current location: no fix before the timeout and none known, so the lookup fails
		pickFromLocationMenu(location, 1);
		// Six seconds of main-looper time pass with no location delivered, so the lookup fails and
		// its message shows.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cannot read current position"));

		// edit coordinates, and now the fix comes
		pickFromLocationMenu(location, 3);
		idle();
		// The location that arrives now goes to the coordinates dialog and not to the failed
		// lookup, so point 0 of the editor stays without a location.
		moveTo(48.1, 11.5);
		Dialog coordinates = ShadowDialog.getLatestDialog();
		assertNotNull("the coordinates dialog with the fix", findText(coordinates.getWindow().getDecorView(), "48.1, 11.5"));
		assertFalse(((GeofenceDialog) editor).points.get(0).hasLocation());
	}
}
