/*
 * Handles a click on a color cell by passing the cell's tag, the color name, to the dialog's
 * callback and then closing the dialog.
 */
package com.fendatix.timerecording.util.breaks;

import android.view.View;

final class ColorCellClickListener extends ClickListenerBase {

    final ColorPickerDialog picker;

    ColorCellClickListener(ColorPickerDialog picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final void handleClick(View v) {
        // With no callback the click does nothing and the dialog stays open.
        if (picker.listener != null) {
            picker.listener.onValue(v.getTag());
            picker.closeDialog();
        }
    }
}
