/*
 * Background task that saves the geofence editor once ready. It writes or removes one preference
 * entry per point and stores the combined flag int. It then notifies GeofenceRegistrar, dismisses
 * the editor and calls its callback with null.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.storage.PrefsEntryBuilder;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.permission.BackgroundTask;

import java.util.ArrayList;

final class GeofenceSaveAction extends BackgroundTask {

	final GeofenceDialog editor;
	final boolean geofenceEnabled;
	GeofenceSaveAction(GeofenceDialog editor, Context context, int code, boolean geofenceEnabled) {
		super(context, code);
		this.editor = editor;
		this.geofenceEnabled = geofenceEnabled;
	}

	@Override
	public final void onReady() {
        for (GeoPoint point:(ArrayList<GeoPoint>)editor.points) {
        	String key = "GeofenceConfig."+point.entry.id;
        	// Pipes become spaces and the text is trimmed before it is compared and stored.
        	String desc = point.labelEdit.getText().toString().replace("|", " ").trim();
        	// A row counts as deleted when it is unticked and its label is blank or still equals
        	// GeofenceEntry.getLabel. An unticked row with an untouched label is removed, while
        	// one with a custom label is kept.
        	boolean isDelRow =
        			!point.activeBox.isChecked() && (
        			StringUtils.isBlank(desc) ||
        			GeofenceEntry.getLabel(point.context, point.entry.id).equals(desc)
        			);
        	// Rows without a location are removed as well, even when ticked.
        	if (point.hasLocation() && !isDelRow) {
        		// write prefs entry
        		PrefsEntryBuilder prefs = new PrefsEntryBuilder();
        		// The append order fixes the stored layout: active, radius, latitude, longitude,
        		// label, confirm, task, check-in, check-out, work unit. Reordering changes the
        		// saved format.
        		prefs.append(point.activeBox.isChecked());
        		prefs.append(SpinnerHelper.getSelectedValue(point.radiusSpinner));
        		prefs.append(point.latitude);
        		prefs.append(point.longitude);
        		prefs.appendText(desc);
        		prefs.append(point.confirmBox.isChecked());
        		prefs.append(point.taskValue.getIntValue());
        		prefs.append(point.checkInEdit);
        		prefs.append(point.checkOutEdit);
        		prefs.appendText(point.workUnitEdit.getText().toString());
				prefs.saveTo(key);
        	} else {
        		// delete prefs entry
				PrefsWriter.remove(key);
        	}
        }

        // Bits match GeofenceFlags: 1 for geofences on, 2 when the enabled box is unticked, 4 for
        // homescreen check-in. For example, geofences on with both boxes ticked gives 1+4 = 5.
        int val = 0;
        if (geofenceEnabled) {
        	val += 1;
        }
        if (!editor.enabledBox.isChecked()) {
        	val += 2;
        }
        if (editor.homescreenBox.isChecked()) {
        	val += 4;
        }
        PrefsWriter.write("GeofenceConfig.enabled", val, val==0);

        GeofenceRegistrar.onUiChanges(editor.context);
        editor.dismiss();
        if (editor.callback!=null) {
        	editor.callback.onValue(null);
        }
	}
}
