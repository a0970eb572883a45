package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.util.ui.ActionRowBase;

/**
 * The settings row that opens the geofence editor; the row shows whether geofencing is on, and
 * the editor's save shows it again.
 */
public final class GeofenceAction extends ActionRowBase {

    final Context context;

    public GeofenceAction(Context context, TimeEditHost dataHolder, String rowTitle) {
        super(dataHolder, rowTitle);
        this.context = context;
    }

    @Override
    public void onAction() {
        new GeofenceDialog(context, dataHolder, getCallback()).show();
    }

    @Override
    public boolean isAvailable() {
        return GeofenceHelper.isEnabled(context);
    }
}
