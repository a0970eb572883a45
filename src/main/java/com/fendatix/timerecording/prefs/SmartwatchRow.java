/*
 * Label row, added only when the smartwatch plugin is installed, that opens the smartwatch
 * settings dialog.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.widget.smartwatch.SmartwatchSettingsDialog;

final class SmartwatchRow extends CategoryLabelRow {

    final PrefsScreen screen2;

    SmartwatchRow(PrefsScreen screen) {
        super(screen, R.id.prefsButtonSmartwatchSettings);
        this.screen2 = screen;
    }


    @Override
    public final void onLabelClick() {
        // A new dialog is created on each click, and nothing is kept.
        new SmartwatchSettingsDialog(screen2.context);
    }

}
