/*
 * Reacts to a year selection in the flextime dialog: only when the spinner reports its value
 * changed does it ask the dialog to save or reload.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class FlextimeSpinnerListener extends ItemSelectedListenerBase {

    final FlextimeEditDialog owner;

    FlextimeSpinnerListener(FlextimeEditDialog ref) {
        this.owner = ref;
    }

    @Override
    public final void onItemSelected(int position) {
        if (this.owner.flextimeSpinner.isChanged()) {
            this.owner.save();
        }
    }

}
