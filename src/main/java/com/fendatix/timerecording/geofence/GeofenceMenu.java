/*
 * Title-bar menu for GeofenceDialog. Item 2 opens GeofenceSettingsPanel with Save and Cancel
 * buttons, and its ReloadCallback refreshes the dialog's homescreen checkbox text. Item 1 opens
 * the geofence help page.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class GeofenceMenu extends MenuBase
{
    final GeofenceDialog dialog;

    GeofenceMenu(GeofenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMenuItemSelected(int itemId, MenuItem item) {
        // These ids must match the ones passed to DialogHelper.createMenu below.
        if (itemId==1) {
            HelpOpener.open(dialog.context, "kb050_geofences.html", null);
        }
        if (itemId==2) {
            VarargsCallback callback = new ReloadCallback(this);
            Context context = dialog.context;
            int buttons[] = new int[] { R.string.buttonSave, R.string.buttonCancel };
            new GeofenceSettingsPanel(context, buttons, context, callback);
        }
    }

    @Override
    public OptionItemList createMenu() {
        // Pairs of id and label. Item 2 is labelled with the settings and more texts joined by " |
        // ".
        return DialogHelper.createMenu(dialog.context,
                2, dialog.context.getString(R.string.commonSettings)+" | "+dialog.context.getString(R.string.menuMore),
                1, R.string.commonOnlineHelp
        );
    }

}
