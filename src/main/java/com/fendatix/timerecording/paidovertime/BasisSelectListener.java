/*
 * Reacts to a new choice in the editor's basis spinner. It first copies the choice into the shared
 * PrefValue, because the editor's later checks read that value. It then relabels the total column
 * header and rebuilds the basis field of each row.
 */
package com.fendatix.timerecording.paidovertime;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class BasisSelectListener extends ItemSelectedListenerBase {

	final PaidOvertimeEditor owner;
	final PrefValue basisValue;
	final Spinner spinner;

	BasisSelectListener(PaidOvertimeEditor paidOvertimeEditor,
			PrefValue basisValue, Spinner spinner) {
		super();
		owner = paidOvertimeEditor;
		this.basisValue = basisValue;
		this.spinner = spinner;
	}

	@Override
	public final void onItemSelected(int position) {
		// This must run before refreshBasisViews, which reads basisValue through isTimeBased to
		// pick the field type for each row.
		PrefValue.readSpinner(basisValue, spinner);
		owner.updateTotalLabel(position);
		owner.refreshBasisViews();
	}

}
