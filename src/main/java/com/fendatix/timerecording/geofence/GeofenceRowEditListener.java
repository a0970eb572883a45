package com.fendatix.timerecording.geofence;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class GeofenceRowEditListener extends ClickListenerBase {

	final GeofenceEditor editor;
	GeofenceRowEditListener(GeofenceEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void handleClick(View v) {
    	// Each row view must carry its GeoPoint as the view tag.
    	GeoPoint entry = (GeoPoint)v.getTag();
    	editor.editEntry(entry, v);
	}
}
