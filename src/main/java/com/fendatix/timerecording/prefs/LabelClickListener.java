/*
 * Click listener for a CategoryLabelRow's label; the ClickTarget goes to ClickListenerBase, and
 * handleClick passes every click on to the row's onLabelClick.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LabelClickListener extends ClickListenerBase {

    final BasePrefsScreen screen;
    final CategoryLabelRow owner;

    LabelClickListener(CategoryLabelRow owner, ClickTarget clickTarget, BasePrefsScreen screen) {
        super(clickTarget);
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public final void handleClick(View button) {
        owner.onLabelClick();
    }
}
