/*
 * Shows the color group for the chosen spinner position in the picker, relying on the spinner
 * items being added in the same order as groupNames.
 */
package com.fendatix.timerecording.util.breaks;

import java.util.ArrayList;

final class GroupSpinnerListener extends ItemSelectedListenerBase {

    final ArrayList groupNames;
    final ColorPickerDialog picker;

    GroupSpinnerListener(ColorPickerDialog picker, ArrayList groupNames) {
        super();
        this.picker = picker;
        this.groupNames = groupNames;
    }

    @Override
    public final void onItemSelected(int position) {
        String selected = (String) groupNames.get(position);
        picker.showGroup(selected);
    }
}
