/*
 * Keeps a SnapshotDialog's selectedIndex in step with the spinner position, which onButton1 later
 * uses to pick a month count from the dialog's list.
 */
package com.fendatix.timerecording.db;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

	final SnapshotDialog owner;

	ItemSelectionListener(SnapshotDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedIndex = position;
	}

	/**
	 * Changes nothing, so the last selected position stays in effect.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
