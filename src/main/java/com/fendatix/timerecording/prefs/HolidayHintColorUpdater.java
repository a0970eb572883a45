/*
 * Colours the holiday hint text from the switch state: the highlight colour when on, a theme
 * colour when off.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.util.VarargsCallback;

final class HolidayHintColorUpdater implements VarargsCallback {

    final HolidayModePref parent;
    final TextView hintView;

    HolidayHintColorUpdater(HolidayModePref parent, TextView hintView) {
        this.parent = parent;
        this.hintView = hintView;
    }

    /**
     * Any arguments are ignored; parent.holidaySwitch must already exist, and getContentView
     * creates it before the first call.
     */
    @Override
    public final void onValues(Object... values) {
        int textColor;
        if (parent.holidaySwitch.isChecked()) {
            textColor = ColorScheme.getHighlightColor();
        }
        else {
            textColor = ThemeColors.getColor(16);
        }
        hintView.setTextColor(textColor);
    }
}
