/*
 * Checks the address lookup from a location in three places: the day note's tool menu, the
 * autofill after a check-in, and the lookup service without location permission. A shadow Geocoder
 * answers every reverse lookup with one fixed address, and the setup simulates a location at the
 * office, so a lookup that runs yields that address. idle both sleeps and advances the main
 * looper, because the lookups run on their own threads and post their results back.
 */
package com.fendatix.timerecording.geolookup;

import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationLookupTest.GeocoderAtTheOffice.class)
public class LocationLookupTest {

	/**
	 * The only address the shadow Geocoder returns; the assertions compare notes with it.
	 */
	private static final String ADDRESS = "Marienplatz 1, 80331 Munich";

	/** the device's geocoder, which knows the office's address */
	@Implements(Geocoder.class)
	public static class GeocoderAtTheOffice {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, ADDRESS);
			return Collections.singletonList(address);
		}
	}

	private Main main;

	@Before
	public void setUp() {
		// the settings store, the database connection and the app-wide double-tap guard outlive a
		// test: this test's own settings and database file, and a guard for its clock, which starts
		// anew
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
		main = startApp();
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location office = new Location(LocationManager.GPS_PROVIDER);
		office.setLatitude(48.137);
		office.setLongitude(11.575);
		// Each test starts with this location known, at 48.137, 11.575.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(office);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** idles past the double-tap guard, and lets the lookups on their own threads end */
	private static void idle() throws InterruptedException {
		// 20 rounds of a 25 ms sleep plus 100 ms of looper time. That gives at least half a second
		// of real time for other threads and two seconds of looper clock.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * The view under the dialog's window that findText matches with the given prefix.
	 */
	private static View find(Dialog dialog, String prefix) {
		return findText(dialog.getWindow().getDecorView(), prefix);
	}

	@Test
	public void theAddressLookedUpFromTheDayNoteMenuFillsTheNote() throws Exception {
		// A long tap on the note opens its tools dialog, and the geo-location entry there starts
		// the lookup.
		main.findViewById(R.id.noteText).performLongClick();
		idle();
		find(ShadowDialog.getLatestDialog(), main.getString(R.string.edtoolsGeoLocation)).performClick();
		idle();

		((RadioButton) find(ShadowDialog.getLatestDialog(), ADDRESS)).setChecked(true);
		// Choosing the radio button with the address writes it as today's note, both in the
		// database and in the main screen's note view.
		idle();

		assertEquals(ADDRESS, NoteQueries.noteTextFor(TimeZoneProvider.today()));
		assertEquals(ADDRESS, ((TextView) main.findViewById(R.id.noteText)).getText().toString());
	}

	@Test
	public void anAutofillAfterACheckInWritesTheAddressIntoTheWorkUnitNote() throws Exception {
		// settings, location group: autofill on check in
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		// The autofill row is searched in tabs 0 to 3, since its tab is not fixed.
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = findText(settings.getWindow().getDecorView(), main.getString(R.string.geoLocationAutofill));
		}
		row.performClick();
		idle();
		Dialog autofill = ShadowDialog.getLatestDialog();
		((CheckBox) find(autofill, main.getString(R.string.actionCheckIn))).setChecked(true);
		// With the check-in box ticked and saved, a check-in must start the lookup service.
		autofill.findViewById(R.id.buttonPositive).performClick();
		settings.dismiss();
		idle();

		main.findViewById(R.id.mainScreenButtonCheckinNow).performClick();
		idle();
		// Robolectric records started services without running them, so the queued start is run by
		// hand with startCommand.
		Intent lookup = shadowOf(main.getApplication()).getNextStartedService();
		assertNotNull(lookup);
		Robolectric.buildService(GeoLocationAutofillService.class, lookup).create().startCommand(0, 1);
		idle();

		// Today holds one work unit, and its note is the looked-up address.
		WorkUnit[] units = DbTasks.getWorkUnits(Filter.create(1, TimeZoneProvider.today()));
		assertEquals(1, units.length);
		assertEquals(ADDRESS, units[0].note);
	}

	@Test
	public void withoutLocationPermissionTheLookupServiceStopsItself() {
		// Both location permissions granted in the setup are withdrawn before the service starts.
		shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		GeoLocationAutofillService service = Robolectric.buildService(GeoLocationAutofillService.class,
				GeoLocationAutofillService.intentFor(main)).create().startCommand(0, 1).get();
		// Without either permission, the service must stop itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
