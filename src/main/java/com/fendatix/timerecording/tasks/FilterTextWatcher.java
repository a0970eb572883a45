/*
 * Turns each edit of the search field into a lower-cased search string, or null when the field is
 * empty, resets the limit to 20 rows and rebuilds the list.
 */
package com.fendatix.timerecording.tasks;

import android.text.Editable;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class FilterTextWatcher extends TextWatcherBase {

	final CategorySelectionDialog dialog;

	FilterTextWatcher(final CategorySelectionDialog parent) {
		this.dialog = parent;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		dialog.searchText = s.length() > 0 ? s.toString().toLowerCase(dialog.locale) : null;
		dialog.visibleRows = 20;
		dialog.rebuildList();
	}

}
