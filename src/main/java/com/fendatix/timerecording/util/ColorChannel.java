/*
 * Holds one colour component (0 to 255) together with the seek bar that edits it.
 */
package com.fendatix.timerecording.util;

import android.widget.SeekBar;

/* channel R|G|B */
final class ColorChannel {
	public int value;
	public SeekBar bar;

	ColorChannel() {
		value = 0;
	}
}
