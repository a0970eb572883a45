/*
 * Button action bound to a view handed in by the caller rather than looked up by id. On action it
 * constructs a PaidOvertimeEditor for the page's context and data holder.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.paidovertime.PaidOvertimeEditor;

final class CategoryNodeAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    CategoryNodeAction(SettingsPreferencesPage owner, TextView row) {
        super(owner, row);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        new PaidOvertimeEditor(owner.context, owner.dataHolder);
    }
}
