/*
 * Shared per-launcher record of whether a dialog button was pressed and which one, plus a minute
 * increment fixed at construction.
 */
package com.fendatix.timerecording.timepicker;

import android.content.DialogInterface;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.BuildFlags;

/**
 * user state:
 * - button clicked?
 * - which button?
 */
public final class PickerState {
	
	/**
	 * A time reported with no recorded click is accepted or dropped by TimeSetListener depending
	 * on this build-flag default.
	 */
	public int lastButton = BuildFlags.positiveByDefault ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
	public boolean changed;
	
	public final int increment;
	public PickerState(DateModel session) {
		if (session != null) {
			// The stored step applies only with a session and the spinner style; in every other
			// case it is 1, and showPicker then uses no IncrementDialog.
			this.increment = TimePickerStyles.isSpinnerStyle() ? PrefReader.getInt("TimePickerIncrement", 1) : 1;
		} else {
			this.increment = 1;
		}
	}
	
}
