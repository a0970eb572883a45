/*
 * Routes clicks on a ContextMenuBase popup to its onItemSelected() callback.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.ErrorReporter;

final class ContextMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final ContextMenuBase menu;
    final Context context;

    ContextMenuItemListener(ContextMenuBase menu, Context context) {
        this.menu = menu;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // Passes the item id to onItemSelected, and an exception from it is shown through
            // ErrorReporter.
            menu.onItemSelected(item.getItemId());
        } catch (Exception e) {
            ErrorReporter.show(context, e);
        }
        // Returning true, even after an error, reports the click as handled.
        return true;
    }

}
