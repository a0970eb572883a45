/*
 * Click handler for a geofence row. It passes the GeoPoint from the view's tag, together with the
 * clicked view, to GeofenceDialog.startLocationLookup.
 */
package com.fendatix.timerecording.geofence;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class GeofenceRowEditListener extends ClickListenerBase {

	final GeofenceDialog editor;
	GeofenceRowEditListener(GeofenceDialog editor) {
		this.editor = editor;
	}

	@Override
	public final void handleClick(View v) {
    	GeoPoint entry = (GeoPoint)v.getTag();
    	GeofenceDialog.startLocationLookup(editor, entry, v);
	}
}
