/*
 * Reads a checkbox flag either from a live CheckBox or, when the field is hidden, from a fixed
 * boolean; toInt maps it to 1 or 0.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CheckBox;

public final class CheckBoxValue {
    boolean value;
    CheckBox checkBox;

    public CheckBoxValue(CheckBox cb) {
        this.checkBox = cb;
    }

    public CheckBoxValue(boolean chk) {
        this.value = chk;
    }

    public boolean isChecked() {
        return checkBox!=null ? checkBox.isChecked() : value;
    }

    public int toInt() {
        return isChecked()?1:0;

    }
}
