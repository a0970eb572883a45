/*
 * Handles the ColorCodeDialog buttons: only the positive button passes the current colour to the
 * dialog's listener, while every click closes the dialog.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PositiveClickListener extends ClickListenerBase {
    final ColorCodeDialog owner;

    PositiveClickListener(ColorCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View v) {
        if (v.getId() == R.id.buttonPositive) {
            owner.listener.onValue(owner.getColor());
        }
        owner.dismiss();
    }
}
