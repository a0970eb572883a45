/*
 * Restore row. onLabelClick opens the restore dialog for the screen's data holder, taking the
 * context from the data holder rather than from the screen.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.backup.RestoreDialog;

final class PrefsRestoreButton extends CategoryLabelRow {
	final PrefsScreen owner;
	PrefsRestoreButton(PrefsScreen self) {
		super(self, R.id.prefsButtonRestore);
		this.owner = self;
	}
	@Override
	public final void onLabelClick() {
		RestoreDialog.showRestoreDialogFor(owner.dataHolder.getContext(), owner.dataHolder);
	}
}
