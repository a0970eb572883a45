/*
 * Attached only in dialog mode 4, this listener disables the Save button while the spinner's value
 * is 2, the placeholder entry there, and enables it for append or replace.
 */
package com.fendatix.timerecording.notesbatch;

import android.widget.Button;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class SpinnerSelectionListener extends ItemSelectedListenerBase {

    private final NotesBatchUpdateDialog parent;

    SpinnerSelectionListener(NotesBatchUpdateDialog parent) {
        super(true);
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(int position) {
        // Reads the selected value instead of the given position, because the items are not
        // ordered by value.
        boolean positiveButton = SpinnerHelper.getSelectedValue(parent.optionSpinner) != 2;
        UiHelper.setButtonEnabled((Button)parent.findViewById(R.id.buttonPositive), positiveButton);
    }
}
