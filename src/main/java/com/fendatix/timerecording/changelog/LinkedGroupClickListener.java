/*
 * Opens the settings dialog from the multi-device-sync message on the home screen and, through
 * showTabLater, asks it to bring up the linked-group sync preference on the main tab; the tapped
 * view is not used.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LinkedGroupClickListener extends ClickListenerBase {

    final MainScreen outer;

    LinkedGroupClickListener(MainScreen outer) {
        this.outer = outer;
    }

    @Override
    public void handleClick(View v) {
        SettingsDialog settings = SettingsDialog.createAndShow(outer);
        settings.showTabLater(R.id.prefLinkedGroupMDSync, R.id.prefsMainTab0);
    }

}
