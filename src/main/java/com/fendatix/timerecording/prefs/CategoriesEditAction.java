/*
 * Button action bound to the categories edit button. On action it opens the task editor through
 * TaskEditorBase.openEditor with the page's context and a tracker from ChangeTracker.createNoOp().
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.ChangeTracker;
import com.fendatix.timerecording.tasks.TaskEditorBase;

final class CategoriesEditAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    CategoriesEditAction(SettingsPreferencesPage owner) {
        super(owner, R.id.prefsButtonCategoriesEdit);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        TaskEditorBase.openEditor(owner.context, ChangeTracker.createNoOp());
    }
}
