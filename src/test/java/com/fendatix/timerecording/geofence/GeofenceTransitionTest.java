package com.fendatix.timerecording.geofence;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionTest {

	private static Location at(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	public void enteringWhileCheckedOutPostsTheCheckInNotification() {
		Application ctx = RuntimeEnvironment.getApplication();
		shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// place 1: active, radius 500 m, at 48.1/11.5
		PrefsWriter.putString("GeofenceConfig.1", "1|500|48.1|11.5|Office|0|0|||");
		PrefsWriter.putInt("GeofenceConfig.enabled", 1);

		GeofenceRegistrar.register(ctx);
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(at(48.2, 11.5));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lm).simulateLocation(at(48.1005, 11.5));
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> sent = shadowOf(ctx).getBroadcastIntents();
		Intent transition = sent.get(sent.size() - 1);
		GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get();
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(101));
		new TransitionWork(service, transition).run();

		assertNotNull(shadowOf(nm).getNotification(101));
	}
}
