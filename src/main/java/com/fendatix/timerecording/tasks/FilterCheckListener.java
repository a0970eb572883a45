/*
 * Keeps the default column box and the specific column boxes mutually exclusive, then lets the
 * updater restyle the labels.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fendatix.timerecording.util.VarargsCallback;

final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DisplayOptionsDialog owner;
    final VarargsCallback updater;

    FilterCheckListener(DisplayOptionsDialog owner, VarargsCallback updater) {
        this.owner = owner;
        this.updater = updater;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking default unchecks every column box. Each of those changes re-enters this
        // listener with checked false, so neither branch fires again. Checking a column box
        // unchecks default, which also re-enters with checked false.
        if (checked && compoundButton == owner.defaultBox) {
            for(Object c: owner.columnBoxes) {
                CheckBox cb = (CheckBox) c;
                cb.setChecked(false);
            }
        }
        if (checked && compoundButton != owner.defaultBox) {
            owner.defaultBox.setChecked(false);
        }
        updater.onValues();
    }
}
