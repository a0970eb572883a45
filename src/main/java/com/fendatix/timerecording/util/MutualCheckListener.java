/*
 * Keeps two log setting checkboxes consistent, so the description box is checked only together
 * with the passive box.
 */
package com.fendatix.timerecording.util;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class MutualCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LogSettingsView owner;
    final CheckBox checkBoxDesc;
    final CheckBox checkBoxPassive;

    MutualCheckListener(LogSettingsView owner, CheckBox _checkBoxDesc, CheckBox _checkBoxPassive) {
        this.owner = owner;
        this.checkBoxDesc = _checkBoxDesc;
        this.checkBoxPassive = _checkBoxPassive;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this listener is attached to both boxes, the setChecked calls below trigger it again.
        // That nested call meets neither condition, so the changes stop there.
        if (buttonView==checkBoxDesc && isChecked) {
            // checking description also checks passive
            checkBoxPassive.setChecked(true);
        }
        if (buttonView==checkBoxPassive && !isChecked) {
            // unchecking passive also unchecks description
            checkBoxDesc.setChecked(false);
        }
    }
}
