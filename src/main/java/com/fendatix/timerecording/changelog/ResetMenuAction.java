/*
 * Title menu for the layout dialog, with a single reset entry (id 1). Selecting it closes the
 * dialog and stores layout 0, which clears all three layout bits and also closes the other dialogs
 * when the stored value was different.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.MenuBase;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class ResetMenuAction extends MenuBase {

    final MainScreenConfig config;

    ResetMenuAction(MainScreenConfig config)
    {
        this.config = config;
    }

    @Override
    public final OptionItemList createMenu() {
        return DialogHelper.createMenu(this.config.context, new int[] { 1, R.string.commonReset });
    }

    @Override
    public final void onMenuItemSelected(int id, MenuItem item) {
        if (id==1) {
            this.config.dismiss();
            this.config.saveLayout(0);
        }
    }
}
