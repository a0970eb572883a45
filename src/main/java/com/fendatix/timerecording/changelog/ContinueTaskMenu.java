/*
 * Options menu behind ContinueTaskDialog's link, with one checkable entry, id 1, that flips the
 * dialog's auto-confirmation option between the characters '1' and '0' and mirrors the new state
 * on the menu item.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ContinueTaskMenu extends MenuBase {

    final ContinueTaskDialog owner;

    ContinueTaskMenu(ContinueTaskDialog owner) {
        this.owner = owner;
    }

    @Override
    public final OptionItemList createMenu() {
        return DialogHelper.createMenu(
                owner.owner.context,
                new int[]{1, R.string.autoConfirmationLabel}
        );
    }

    @Override
    public final Boolean getCheckedState(int menuId) {
        // The menu has a single entry, so the id is ignored.
        return owner.option.isChecked();
    }

    @Override
    public final void onMenuItemSelected(int menuId, MenuItem item) {
        if(menuId==1) {
            ToggleOption option = owner.option;
            // Example: a checked option yields '0', stored as its char value, and the item is then
            // unchecked because '0' is not '1'.
            int newValue = option.isChecked() ? '0' : '1';
            option.setValue((char)newValue);
            item.setChecked(newValue=='1');
        }
    }

}
