/*
 * One radio entry of ColorMenuItems that shows its colour as background and reports its name when
 * clicked.
 */
package com.fendatix.timerecording.tasks;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class ColorRadioItem extends DialogItem {
    final ColorMenuItems owner;
    final String name;
    final int color;

    ColorRadioItem(final ColorMenuItems pp, final CharSequence aLabel, final String colorName, final int color) {
        super(pp, aLabel);
        this.owner = pp;
        this.name = colorName;
        this.color = color;
    }

    @Override
    public final void onClick() {
        // Forwards the formatted name to the menu's OnColorSelectedListener.
        this.owner.owner.onColorSelected(this.name);
    }

    @Override
    public final void setupButton(RadioButton radio) {
        // Full width, so the colour band spans the whole list row.
        radio.setBackgroundColor(this.color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        radio.setLayoutParams(params);
    }
}
