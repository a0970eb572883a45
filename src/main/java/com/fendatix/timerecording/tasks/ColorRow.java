/*
 * Holds one correction setting: its preference key, enable checkbox and value field.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CheckBox;
import android.widget.EditText;

final class ColorRow {
    int colorKey;
    CheckBox enableCheck;
    EditText valueInput;

    ColorRow() {}
}
