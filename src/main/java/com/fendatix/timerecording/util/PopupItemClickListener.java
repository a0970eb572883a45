/*
 * Runs the builder's single MenuAction for whichever menu item is clicked, since the item id is
 * not passed on. It reports the click as handled by returning true.
 */
package com.fendatix.timerecording.util;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.ErrorReporter;

final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final PopupMenuBuilder builder;
    final MenuAction action;

    PopupItemClickListener(PopupMenuBuilder builder, MenuAction action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            item.getItemId();
            // An exception from the action is shown through ErrorReporter and is not rethrown.
            action.perform();
        } catch (Exception e) {
            ErrorReporter.show(builder.context, e);
        }
        return true;
    }
}
