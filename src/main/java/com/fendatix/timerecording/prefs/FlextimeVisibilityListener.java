/*
 * Shows the target view while the checkbox is checked and sets it to GONE, which takes it out of
 * the layout, when unchecked. The page uses this to make the flextime settings link follow the
 * flextime checkbox.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;

final class FlextimeVisibilityListener implements CheckBoxListener {

    final SettingsPreferencesPage owner;
    final TextView visibilityTarget;

    FlextimeVisibilityListener(SettingsPreferencesPage owner, TextView visibilityTarget) {
        this.owner = owner;
        this.visibilityTarget = visibilityTarget;
    }

    @Override
    public void onChecked(CheckBox cb) {
        visibilityTarget.setVisibility(cb.isChecked() ? View.VISIBLE : View.GONE);
    }
}
