package com.fendatix.timerecording.util;

/**
 * Receives the opaque RGB colour chosen when the picker's positive button is pressed.
 */
public interface ColorListener {
	public void onColorSelected(int color);
}
