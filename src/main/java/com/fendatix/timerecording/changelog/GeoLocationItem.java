/*
 * Geo-location entry for the day-note dialog. It opens a location picker on the dialog's activity
 * and passes the shared SafeTextAction, which NoteDayDialog builds as a NoteDayTextAction that
 * saves text through the note panel.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.geolookup.LocationPickerDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;

final class GeoLocationItem extends DialogItem {
    final NoteDayDialog dialog;
    final SafeTextAction action;
    GeoLocationItem(NoteDayDialog dialog, Context context, SafeTextAction action) {
        super(dialog, context, R.string.edtoolsGeoLocation);
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick() {
        LocationPickerDialog.show( dialog.activity, action );
    }
}
