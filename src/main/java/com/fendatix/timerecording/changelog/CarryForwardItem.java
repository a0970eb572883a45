/*
 * Custom-view dialog row whose view comes from the owning work-unit dialog's carry-forward row
 * builder.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;

final class CarryForwardItem extends CustomViewDialog {

    final NoteWorkUnitDialog dialog;

    CarryForwardItem(NoteWorkUnitDialog dialog) {
        super(dialog);
        this.dialog = dialog;
    }

    @Override
    public View createView() {
        // Each call builds a new checkbox row.
        return dialog.buildCarryForwardRow();
    }
}
