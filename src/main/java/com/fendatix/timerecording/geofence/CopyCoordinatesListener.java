/*
 * Long-click handler for a geofence row. It reads the GeoPoint stored as the view's tag, then
 * either toasts its formatted coordinates and copies them to the clipboard, or toasts that none
 * are set.
 */
package com.fendatix.timerecording.geofence;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class CopyCoordinatesListener extends LongClickListenerBase {

	final GeofenceDialog editor;
	CopyCoordinatesListener(GeofenceDialog editor) {
		this.editor = editor;
	}

	@Override
	public final void handleLongClick(View v) {
    	// Precondition: the long-clicked view carries its row's GeoPoint as tag, because a null
    	// tag fails at hasLocation().
    	GeoPoint entry = (GeoPoint)v.getTag();
    	if (entry.hasLocation()) {
    		String coords = "";
    		// hasLocation alone does not ensure both values; if either is null, an empty string
    		// is shown and copied.
    		if (entry.latitude!=null && entry.longitude!=null) {
    			coords = GeoPoint.formatCoordinates(entry.latitude, entry.longitude);
    		}
        	UiHelper.showShortToast(editor.context, coords);
    		// The clipboard service is looked up through the editor's context, not the view's.
    		// "Coordinates" is only the clip label, and the copied text is coords.
    		ClipboardManager clipboard = (ClipboardManager)editor.context.getSystemService(Context.CLIPBOARD_SERVICE);
    		clipboard.setPrimaryClip(ClipData.newPlainText("Coordinates", coords));
    	} else {
        	UiHelper.showShortToast(editor.context, "No coordinates");
    	}
	}

}
