/*
 * Marks the owning dialog as changed on the first text edit only; the local flag keeps later
 * keystrokes from calling setChanged again.
 */
package com.fendatix.timerecording.changelog;

import android.text.Editable;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class ChangeFlagWatcher extends TextWatcherBase {
	final MoveEntriesDialog dialog;
	ChangeFlagWatcher(MoveEntriesDialog dialog) {
		this.dialog = dialog;
	}
	boolean changed = false;
	@Override
	public final void afterTextChanged(Editable s) {
		if (!changed) {
			dialog.setChanged(true);
			changed = true;
		}
	}
}
