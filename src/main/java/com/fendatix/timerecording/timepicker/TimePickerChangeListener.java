package com.fendatix.timerecording.timepicker;

/**
 * Callback interface with one no-argument method, notifyChanged.
 */
public interface TimePickerChangeListener {
	void notifyChanged();
}
