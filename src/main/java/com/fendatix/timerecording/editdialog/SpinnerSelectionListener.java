/*
 * Keeps a PrefValue in step with a spinner. On each selection, readSpinner copies the spinner's
 * current choice into the field. bindSpinner attaches it after the initial value is set.
 */
package com.fendatix.timerecording.editdialog;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class SpinnerSelectionListener extends ItemSelectedListenerBase {
	final EditDialogBase owner;
	final PrefValue field;
	final Spinner spinner;

	SpinnerSelectionListener(EditDialogBase owner, PrefValue field, Spinner spinner) {
		this.owner = owner;
		this.field = field;
		this.spinner = spinner;
	}

	@Override
	public final void onItemSelected(int position) {
		PrefValue.readSpinner(field, spinner);
	}
}
