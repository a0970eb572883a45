/*
 * Builds the header menu of the task selection dialog and passes each pick on to it. createMenu
 * pairs each numeric id with a label resource. onMenuItemSelected hands the picked depth straight
 * to the owner's setDepth, which branches on those same ids.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ActionMenuProvider extends MenuBase {

    final TaskSelectionDialog owner;
    final Context context;

    ActionMenuProvider(TaskSelectionDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public OptionItemList createMenu() {
        // The array alternates an id and a label resource. Ids 1, 3, 4 and 6 must match the
        // branches in TaskSelectionDialog.setDepth, or a pick does nothing.
        OptionItemList menu = DialogHelper.createMenu(context, new int[] {
                1,  R.string.commonEditCategories,
                3,  R.string.commonNewTask,
                4,  R.string.commonSortNoun,
                6,  R.string.commonSettings
        });
        // The break item is dropped only when the owning dialog runs in mode 1.
        if (owner.mode == 1) {
            menu.removeBreakItem();
        }
        return menu;
    }

    @Override
    public void onMenuItemSelected(int depth, MenuItem item) {
        owner.setDepth(depth);
    }
}
