package com.fendatix.timerecording.tasks;

import android.content.DialogInterface;

/**
 * Once the picker is shown and laid out, scrolls a list built at once to its selected task.
 */
final class SelectionDialogHandler implements DialogInterface.OnShowListener, Runnable {

	final CategorySelectionDialog dialog;

	SelectionDialogHandler(CategorySelectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface di) {
		if (dialog.isLoaded && dialog.selectedButton != null) {
			dialog.radioGroup.post(this);
		}
	}

	@Override
	public void run() {
		CategorySelectionDialog.scrollToSelected(dialog);
	}

}
