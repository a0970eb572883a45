/*
 * When the dialog closes, saves the quick-search state and history, but only if QuickSearchPrefs
 * flag 0 is set and a search bar exists.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.common.util.StringUtils;

final class InputDialogDismissListener implements DialogInterface.OnDismissListener {

	final CategorySelectionDialog dialog;
	final Context context;
	final QuickSearchBar inputHolder;

	InputDialogDismissListener(CategorySelectionDialog parent, final Context context, final QuickSearchBar inputHolder) {
		this.dialog = parent;
		this.context = context;
		this.inputHolder = inputHolder;
	}

	@Override
	public void onDismiss(final DialogInterface dialogInterface) {
		final Context ctx = context;
		final QuickSearchBar bar = inputHolder;
		if (QuickSearchPrefs.isFlagSet(0) && bar != null) {
			// Saves "11" followed by the current input when the save box is checked, otherwise
			// just "1".
			QuickSearchPrefs.saveHistory(bar.saveRow.view.isChecked() ? "11" + bar.input.getText() : "1");
			String history = bar.input.getText().toString().trim();
			// Only input that is non-blank after trimming is added to the history.
			if (StringUtils.hasText(history)) {
				bar.history.add(ctx, history);
			}
		}
	}

}
