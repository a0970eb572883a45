/*
 * Click listener on the split weekly target link. It calls RepPeriodDialog.showDialog with the
 * page's context, its data holder and 1 as the last argument.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class WeeklyTargetClickListener extends ClickListenerBase {
    final SettingsPreferencesPage owner;

    WeeklyTargetClickListener(SettingsPreferencesPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        RepPeriodDialog.showDialog(owner.context, owner.dataHolder, 1);
    }
}
