/*
 * Save choice before the details view: writes the current rows, then shows details for the
 * selected year in mode 1 or 2, as chosen from the menu.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.util.VarargsCallback;

final class SaveAndShowAction implements VarargsCallback {

    final FlextimeEditDialog owner;
    final int mode;

    SaveAndShowAction(FlextimeEditDialog ref, int mode) {
        this.owner = ref;
        this.mode = mode;
    }

    @Override
    public final void onValues(Object... values) {
        this.owner.saveRows();
        FlextimeDialogs.showDetails(this.owner.context, this.owner.flextimeSpinner.getSelectedValue(), this.mode);
    }
}
