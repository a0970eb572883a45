/*
 * Pairs a seek bar with its scaled value, which starts at 0.
 */
package com.fendatix.timerecording.tasks;

import android.widget.SeekBar;

final class ProgressHolder {
    public int progress;
    public SeekBar seekBar;

    ProgressHolder() {
        this.progress = 0;
    }
}
