/*
 * Handles the location picker's popup menu for one GeoPoint. Each item either acts at once when
 * the location it needs is already known, or starts a GeoLocator lookup. In that case a
 * LookupCallback dismisses a wait dialog and then sends to the same result handler. The handlers
 * do the item's work: copy the current location, open the map picker, edit coordinates, or show
 * the point in Google Maps.
 */
package com.fendatix.timerecording.geofence;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.geolookup.GeoLocator;
import com.fendatix.timerecording.geolookup.GeoResultListener;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class LocationMenuListener implements PopupMenu.OnMenuItemClickListener {

	final LocationPickerController picker;
	final GeoPoint point;

	LocationMenuListener (LocationPickerController picker, GeoPoint point) {
		this.picker = picker;
		this.point = point;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int actionId = item.getItemId();
		// A cached location counts only if the last lookup produced coordinates and LookupCallback
		// did not leave it in its fallback retry.
		boolean hasCachedLocation = GeoCoordinates.hasLocation(picker.lastLocation) && !picker.searchFailed;
		// The three point-based items can run at once when the point already has coordinates;
		// "current location" needs the cache.
		boolean hasPointOrCache = point.hasLocation() || hasCachedLocation;
		// Item ids match those added in LocationPickerController.showPopupMenu.
		if (actionId==1) {
			// use current location
			Handler resultHandler = new LocationResultHandler(this);
			if (hasCachedLocation) {
				// sendEmptyMessage queues the work on this handler's looper, so it runs after this
				// click returns, the same path a finished lookup takes.
				resultHandler.sendEmptyMessage(0);
			} else {
				ProgressDialog progressDialog = AsyncTaskBase.showProgressDialog(picker.context, picker.context.getString(R.string.hintPleaseWait));
				Handler doneHandler = new DismissProgressHandler(picker, progressDialog);
				Handler failHandler = new ErrorMessageHandler(picker);
				GeoResultListener listener = new LookupCallback(picker, doneHandler, resultHandler, failHandler);
				// The locator is built once and reused; each lookup hands it its own listener.
				if (picker.geoLookup ==null) {
					picker.geoLookup =new GeoLocator(picker.context, listener);
				}
				// Clears the failure mark before each new lookup; LookupCallback sets it again if
				// the lookup falls back.
				picker.searchFailed = false;
				picker.geoLookup.start(listener, 3);
			}
		}
		if (actionId==2) {
			// open map picker plugin
			Handler resultHandler = new MapPickerHandler(this);
			if (hasPointOrCache) {
				resultHandler.sendEmptyMessage(0);
			} else {
				ProgressDialog progressDialog = AsyncTaskBase.showProgressDialog(picker.context, picker.context.getString(R.string.hintPleaseWait));
				Handler doneHandler = new DismissProgressHandler(picker, progressDialog);
				Handler failHandler = new ErrorMessageHandler(picker);
				GeoResultListener resultListener = new LookupCallback(picker, doneHandler, resultHandler, failHandler);
				if (picker.geoLookup ==null) {
					picker.geoLookup =new GeoLocator(picker.context, resultListener);
				}
				picker.searchFailed = false;
				picker.geoLookup.start(resultListener, 3);
			}
		}
		if (actionId==3) {
			// edit coordinates
			Handler resultHandler = new EditCoordinatesHandler(this);
			if (hasPointOrCache) {
				resultHandler.sendEmptyMessage(0);
			} else {
				ProgressDialog progressDialog = AsyncTaskBase.showProgressDialog(picker.context, picker.context.getString(R.string.hintPleaseWait));
				Handler doneHandler = new DismissProgressHandler(picker, progressDialog);
				Handler failHandler = new ErrorMessageHandler(picker);
				GeoResultListener listener = new LookupCallback(picker, doneHandler, resultHandler, failHandler);
				if (picker.geoLookup ==null) {
					picker.geoLookup =new GeoLocator(picker.context, listener);
				}
				picker.searchFailed = false;
				picker.geoLookup.start(listener, 3);
			}
		}
		// This item is only offered when Google Maps is installed, as showPopupMenu checks.
		if (actionId==4) {
			// show in Google Maps
			Handler resultHandler = new OpenMapsHandler(this);
			if (hasPointOrCache) {
				resultHandler.sendEmptyMessage(0);
			} else {
				ProgressDialog progressDialog = AsyncTaskBase.showProgressDialog(picker.context, picker.context.getString(R.string.hintPleaseWait));
				Handler doneHandler = new DismissProgressHandler(picker, progressDialog);
				Handler failHandler = new ErrorMessageHandler(picker);
				GeoResultListener listener = new LookupCallback(picker, doneHandler, resultHandler, failHandler);
				if (picker.geoLookup ==null) {
					picker.geoLookup =new GeoLocator(picker.context, listener);
				}
				picker.searchFailed = false;
				picker.geoLookup.start(listener, 3);
			}
		}
		return true; // event consumed
	}

}
