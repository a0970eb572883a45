package com.fendatix.timerecording.util;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps the DEBUG and INFO boxes consistent: DEBUG logs the INFO lines too, so checking DEBUG
 * checks INFO and unchecking INFO unchecks DEBUG.
 */
final class LogLevelListener implements CompoundButton.OnCheckedChangeListener {

    final LogSettingsView view;
    final CheckBox debugBox;
    final CheckBox infoBox;

    LogLevelListener(LogSettingsView view, CheckBox debugBox, CheckBox infoBox) {
        this.view = view;
        this.debugBox = debugBox;
        this.infoBox = infoBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == debugBox && checked) {
            infoBox.setChecked(true);
        } else if (button == infoBox && !checked) {
            debugBox.setChecked(false);
        }
    }

}
