/*
 * Title-bar menu for the changelog dialog. createMenu builds two entries: a localized
 * full-changelog label with id 1 and a fixed beta-channel label with id 2. onMenuItemSelected maps
 * those ids to help pages opened through HelpOpener with the owning view's context.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;

import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class HelpMenuCallback extends MenuBase {


    final WhatsNewView owner;

    HelpMenuCallback(WhatsNewView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int action, MenuItem mi) {
        // These action ids must stay equal to the ids added in createMenu; any other id does
        // nothing.
        if (action == 1) {
            HelpOpener.open(owner.context, "changelog", null);
        } else if (action == 2) {
            HelpOpener.open(owner.context, "kb029_beta_version.html", null);
        }
    }

    @Override
    public OptionItemList createMenu() {
        OptionItemList optionItemList = new OptionItemList();
        String fullLabel = DimenUtil.localized("Full change log", "Ganzes Changelog");
        optionItemList.add(1, fullLabel);
        optionItemList.add(2, "Beta Channel");
        return optionItemList;
    }

}
