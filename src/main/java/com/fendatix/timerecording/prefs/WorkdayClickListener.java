/*
 * Click listener that constructs a WeekdayTargetTimeDialog for the page's context and data holder.
 * WeekdayTargetTimeUpdater attaches it to the weekday label only while a daily target is set.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.editdialog.WeekdayTargetTimeDialog;

final class WorkdayClickListener extends ClickListenerBase {
    final SettingsPreferencesPage owner;

    WorkdayClickListener(SettingsPreferencesPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        new WeekdayTargetTimeDialog(owner.context, owner.dataHolder);
    }
}
