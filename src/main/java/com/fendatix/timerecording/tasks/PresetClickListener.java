/*
 * Moves the dialog's alpha seek bar to the fixed position 51, letting any change listener on that
 * bar react.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PresetClickListener extends ClickListenerBase {
    final ColorCodeDialog owner;

    PresetClickListener(ColorCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View v) {
        owner.alphaChannel.seekBar.setProgress(51);
    }
}
