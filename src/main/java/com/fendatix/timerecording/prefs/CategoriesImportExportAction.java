/*
 * Button action for the categories export and import button. On action it shows TaskExportDialog
 * for the page's data holder.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.importexport.TaskExportDialog;
import com.fendatix.timerecording.pro.R;

final class CategoriesImportExportAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    CategoriesImportExportAction(SettingsPreferencesPage owner) {
        // The button is found through the view id passed to the base class.
        super(owner, R.id.prefsButtonCategoriesExpImp);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        TaskExportDialog.show(owner.dataHolder);
    }
}
