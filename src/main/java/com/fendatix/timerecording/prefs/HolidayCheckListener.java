/*
 * Switch listener for the holiday dialog that recolours the hint whenever the switch flips.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CompoundButton;

import com.fendatix.timerecording.util.VarargsCallback;

final class HolidayCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HolidayModePref parent;
    final VarargsCallback updater;

    HolidayCheckListener(HolidayModePref parent, VarargsCallback updater) {
        this.parent = parent;
        this.updater = updater;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The new state is not passed on; the updater reads the switch itself.
        updater.onValues();
    }
}
