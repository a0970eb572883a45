/*
 * Turns seek bar moves into a brightness value on the shared ProgressHolder and repaints the
 * ColorCodeDialog preview and, when present, its header.
 */
package com.fendatix.timerecording.tasks;

import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorCodeDialog owner;
    final ProgressHolder holder;

    BrightnessSeekListener(ColorCodeDialog owner, ProgressHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    private void applyProgress(SeekBar seekBar) {
        // Stores five times the bar position, e.g. position 7 gives 35. The header is optional and
        // is skipped when null.
        holder.progress = seekBar.getProgress() * 5;
        owner.preview.refreshColors();
        if (owner.header != null) owner.header.setBackgroundColor(owner.getColor());
    }

    @Override
    public final void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        applyProgress(v);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar v) {}

    @Override
    public final void onStopTrackingTouch(SeekBar v) {
        applyProgress(v);
    }
}
