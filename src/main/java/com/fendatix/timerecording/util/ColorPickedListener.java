/*
 * Applies a colour from the hex dialog to the picker channels and moves each seek bar to match.
 */
package com.fendatix.timerecording.util;

final class ColorPickedListener implements ObjectCallback {

	final ColorPickerDialog dialog;

	ColorPickedListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValue(Object passedValue) {
		// The value must be a non-null Integer, or the unboxing cast throws.
		int color = (Integer) passedValue;
		dialog.setColor(color);
		ColorChannel[] cc = { dialog.red, dialog.green, dialog.blue };
		for (ColorChannel channel : cc) {
			// setProgress fires the seek bar listener, which copies the value back and refreshes
			// the preview.
			channel.bar.setProgress(channel.value / 1);
		}
	}

}
