/*
 * Click handler that PickDialog.createButton attaches, so any button built that way closes its
 * pick dialog.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DismissClickListener extends ClickListenerBase {
    final PickDialog pickDialog;
    DismissClickListener(PickDialog pickDialog) {
        this.pickDialog = pickDialog;
    }
    @Override
    public final void handleClick(View v) {
        pickDialog.dismiss();
    }
}
