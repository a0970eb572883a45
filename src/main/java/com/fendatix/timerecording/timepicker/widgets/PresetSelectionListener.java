package com.fendatix.timerecording.timepicker.widgets;

import com.fendatix.timerecording.timepicker.presets.TimeChangeResolver;

/**
 * Told the preset chosen from the time picker's shortcuts.
 */
public interface PresetSelectionListener {
	void onSelected(TimeChangeResolver timeChange);
}
