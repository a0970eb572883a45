/*
 * Copies a seek bar's position into its channel and refreshes the preview. This happens on every
 * progress change, including changes made in code, and again when a drag ends.
 */
package com.fendatix.timerecording.util;

import android.widget.SeekBar;

final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ColorPickerDialog dialog;
	final ColorChannel channel;

	ColorSeekBarListener(ColorPickerDialog dialog, ColorChannel channel) {
		this.dialog = dialog;
		this.channel = channel;
	}

	private void updateChannel(SeekBar seekBar) {
		channel.value = 1*seekBar.getProgress();
		dialog.preview.refresh();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		updateChannel(seekBar);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		updateChannel(seekBar);
	}
}
