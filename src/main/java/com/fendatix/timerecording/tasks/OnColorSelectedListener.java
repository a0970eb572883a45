/*
 * Receives the title-cased colour name chosen in ColorMenuItems.
 */
package com.fendatix.timerecording.tasks;

public interface OnColorSelectedListener {
	void onColorSelected(String colorName);
}
