/*
 * Button action for the category label button. Each action constructs a new CategoryLabelDialog
 * with the page's context and data holder, and nothing else is called on it here.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class CategoryLabelAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    CategoryLabelAction(SettingsPreferencesPage owner) {
        super(owner, R.id.prefsCategoryLabelButton);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        new CategoryLabelDialog(owner.context, owner.dataHolder);
    }
}
