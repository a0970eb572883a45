/*
 * Click listener on the holiday mode label that opens FeatureGate's feature dialog for the page's
 * context and data holder. The page attaches it only when the feature is unlocked or the pro flag
 * is set.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class HolidayModeClickListener extends ClickListenerBase {
    final SettingsPreferencesPage owner;

    HolidayModeClickListener(SettingsPreferencesPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        FeatureGate.openFeatureDialog(owner.context, owner.dataHolder);
    }
}
