package com.fendatix.timerecording.util.breaks;

import android.widget.CompoundButton;

/**
 * Greys the hint below the active box out while the rules are off.
 */
final class ActiveCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MinimumBreakEditor editor;

    ActiveCheckedListener(MinimumBreakEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editor.updateInfoColor();
    }
}
