package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.storage.PrefsEntryBuilder;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.BackgroundTask;

import java.util.ArrayList;

final class GeofenceSaveAction extends BackgroundTask {

	final GeofenceEditor editor;
	final boolean geofenceEnabled;
	GeofenceSaveAction(GeofenceEditor editor, Context context, int code, boolean geofenceEnabled) {
		super(context, code);
		this.editor = editor;
		this.geofenceEnabled = geofenceEnabled;
	}

	@Override
	public final void save() {
        for (GeoPoint point:(ArrayList<GeoPoint>)editor.points) {
        	String key = "GeofenceConfig."+point.entry.id;
        	// Any "|" in the description is turned into a space before it is compared or stored.
        	String desc = point.descriptionEdit.getText().toString().replace("|", " ").trim();
        	// A row is deleted only when it is unchecked and its description is blank or still the
        	// default text for its id.
        	boolean isDelRow =
        			!point.enabledCheckbox.isChecked() && (
        			StringUtils.isBlank(desc) ||
        			GeofenceEntry.defaultDescription(point.context, point.entry.id).equals(desc)
        			);
        	// Rows without coordinates are always removed, even when checked.
        	if (point.hasCoordinates() && !isDelRow) {
        		// write prefs entry
        		PrefsEntryBuilder prefs = new PrefsEntryBuilder();
        		// The append order defines the stored layout of the entry; readers of this key
        		// depend on it.
        		prefs.append(point.enabledCheckbox.isChecked());
        		prefs.append(SpinnerHelper.getSelectedValue(point.spinner));
        		prefs.append(point.latitude);
        		prefs.append(point.longitude);
        		prefs.appendText(desc);
        		prefs.append(point.optionCheckbox.isChecked());
        		prefs.append(point.taskPicker.getSelectedId());
        		prefs.append(point.enterOption);
        		prefs.append(point.exitOption);
        		prefs.appendText(point.noteEdit.getText().toString());
				prefs.saveTo(key);
        	} else {
        		// delete prefs entry
				PrefsWriter.remove(key);
        	}
        }

        // Bits as read by GeofenceFlags: 1 geofence on, 2 location off (checkbox unchecked), 4
        // home check-in. Geofence on, location on and home check-in give 1+4 = 5.
        int val = 0;
        if (geofenceEnabled) {
        	val += 1;
        }
        if (!editor.locationCheckbox.isChecked()) {
        	val += 2;
        }
        if (editor.homeCheckinCheckbox.isChecked()) {
        	val += 4;
        }
        PrefsWriter.write("GeofenceConfig.enabled", val, val==0);

        // Runs after all entries and flags are written so the refresh sees the new settings.
        GeofenceRetry.refresh(editor.context);
        editor.dismiss();
        if (editor.saveListener!=null) {
        	editor.saveListener.onValues(null);
        }
	}
}
