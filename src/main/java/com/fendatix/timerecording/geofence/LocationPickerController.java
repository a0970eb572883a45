/*
 * Holds the location state shared by one activity's picker menus: a lazily created GeoLocator, the
 * last lookup result and a failure mark. LocationMenuListener, LookupCallback and the handlers
 * read and write this state. showPopupMenu offers the actions, and resolveLocation picks the
 * coordinates they prefill.
 */
package com.fendatix.timerecording.geofence;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.geolookup.GeoLocator;
import com.fendatix.timerecording.geolookup.GeoResult;
import com.fendatix.timerecording.pro.R;

public final class LocationPickerController {

	final Activity activity;
	final Context context;
	GeoLocator geoLookup;
	GeoResult lastLocation;
	/**
	 * Set by LookupCallback when a lookup falls back to a retry; while it is set, the menu does
	 * not treat lastLocation as a cache.
	 */
	boolean searchFailed;

	public LocationPickerController (Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public final void showPopupMenu(GeoPoint point, View v) {
		LocationMenuListener menuListener = new LocationMenuListener(this, point);

		PopupMenu popup = new PopupMenu(context, v);
		Menu menu = popup.getMenu();

		menu.add(0, 1, 0, R.string.geoPickerCurrentLocation);
		menu.add(0, 2, 0, R.string.geoPickerOpenPicker);
		SubMenu subMenu = menu.addSubMenu("\u2026");
		subMenu.add(0, 3, 0, R.string.xt_edit_coordinates);
		if (PackageUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
			subMenu.add(0, 4, 0, R.string.xt_show_in_google_maps);
		}

		popup.setOnMenuItemClickListener(menuListener);
		popup.show();
	}

	/**
	 * The point's own coordinates win and are copied into a new GeoCoordinates. Otherwise
	 * lastLocation's coordinates object itself is returned, or null when neither has a location.
	 */
	final GeoCoordinates resolveLocation(GeoPoint point) {
		GeoCoordinates coordinates = null;
		if (point.hasLocation()) {
			coordinates = new GeoCoordinates();
			coordinates.latitude = point.latitude;
			coordinates.longitude = point.longitude;
		} else if (GeoCoordinates.hasLocation(lastLocation)){
			coordinates = lastLocation.coordinates;
		}
		return coordinates;
	}

}
