/*
 * Checkbox listener that writes each change of the checked state straight to the work-notes
 * carry-forward setting through NumberParser.
 */
package com.fendatix.timerecording.changelog;

import android.widget.CompoundButton;

import com.fendatix.timerecording.util.NumberParser;

final class CarryForwardCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final NoteWorkUnitDialog dialog;

    CarryForwardCheckedListener(NoteWorkUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean newState) {
        // The value is stored on every toggle, with no separate save step.
        NumberParser.setWorkNotesCarryForward(newState);
    }
}
