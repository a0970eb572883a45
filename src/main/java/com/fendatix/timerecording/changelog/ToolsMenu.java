/*
 * Tools menu of AppInfoDialog with two fixed entries: id 1 opens TweaksDialog and id 2 shows the
 * debug log file dialog, both on the owning dialog's context.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ToolsMenu extends MenuBase {

    final AppInfoDialog owner;

    ToolsMenu(AppInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final OptionItemList createMenu() {
        // Labels are literal strings, not resources, each paired with the id checked in
        // onMenuItemSelected.
        return DialogHelper.createMenu(
                owner.context,
                new Object[]{1, "Tweaks", 2, "Debug Logfile"}
        );
    }

    @Override
    public final void onMenuItemSelected(int id, MenuItem item) {
        if(id==1) new TweaksDialog(owner.context);
        if(id==2) DebugLog.showLogfileDialog(owner.context);
    }

}
