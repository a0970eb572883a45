/*
 * Makes the mid and left boxes act as a pair: when one changes, the other is set to the opposite
 * state. Unchecking one checks the other, whose callback then sets the first to unchecked again.
 * Exactly one box stays checked.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CompoundButton;

final class MidLeftToggleListener implements CompoundButton.OnCheckedChangeListener {

    final DisplayOptionsDialog owner;

    MidLeftToggleListener(DisplayOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((compoundButton==owner.leftBox) ? owner.midBox : owner.leftBox).setChecked(!checked);
    }
}
