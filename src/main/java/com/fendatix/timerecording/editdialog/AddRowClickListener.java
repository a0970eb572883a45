/*
 * Click handler that forwards a tap on the add-row control to the owning dialog's addEntry, which
 * enforces the entry limit.
 */
package com.fendatix.timerecording.editdialog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddRowClickListener extends ClickListenerBase {
	final EditDialogBase owner;

	AddRowClickListener(EditDialogBase owner) {
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		owner.addEntry();
	}
}
