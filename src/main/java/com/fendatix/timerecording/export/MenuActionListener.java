/*
 * Adds a refresh action to a report dialog's title menu. While the dialog's AsOfDateHandler
 * reports loading, selecting it clears the content and starts a RefreshTask.
 */
package com.fendatix.timerecording.export;

import android.view.MenuItem;

import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.util.breaks.MenuActionBase;

final class MenuActionListener extends MenuActionBase {

    final ReportItemDialog owner;

    MenuActionListener(ReportItemDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int menuId, MenuItem i) {
        if (owner.controller.loading) {
            // The old content is cleared before the task refills it.
            owner.clearContent();

            new RefreshTask(owner, owner.context);
        }
    }

    @Override
    public MenuDefinition getMenuDefinition() {
        return MenuDefinition.refresh();
    }

}
