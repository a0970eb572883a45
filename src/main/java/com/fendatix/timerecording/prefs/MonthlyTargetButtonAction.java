/*
 * Button action for the monthly target button that constructs a MonthlyTargetEditor for the page.
 * The page enables this button only while the monthly target setting is active.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.monthtarget.MonthlyTargetEditor;
import com.fendatix.timerecording.pro.R;

final class MonthlyTargetButtonAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    MonthlyTargetButtonAction(SettingsPreferencesPage owner) {
        super(owner, R.id.prefsMonthlyTargetButton);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        new MonthlyTargetEditor(owner.context, owner.dataHolder);
    }
}
