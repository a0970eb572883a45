/*
 * Click listener on the override weekly target label. Each click constructs a new
 * WeeklyTargetEditDialog with the page's context and data holder.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.weeklytarget.WeeklyTargetEditDialog;

final class OverrideWeeklyTargetClickListener extends ClickListenerBase {
    final SettingsPreferencesPage owner;

    OverrideWeeklyTargetClickListener(SettingsPreferencesPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        new WeeklyTargetEditDialog(owner.context, owner.dataHolder);
    }
}
