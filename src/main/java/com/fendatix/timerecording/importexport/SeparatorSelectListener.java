/*
 * Saves the separator chosen in the export/import dialog's spinner to preferences.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class SeparatorSelectListener extends ItemSelectedListenerBase {

	final ExportImportDialogBase owner;
	SeparatorSelectListener(ExportImportDialogBase owner) {
		this.owner = owner;
	}
	@Override
	public final void onItemSelected(int newProgress) {
		// Writes only on a change, so reselecting the stored index, for example the default 2,
		// writes nothing.
		if (newProgress!=ExportImportDialogBase.getSeparatorIndex(owner.settings)) {
			PrefsWriter.putInt(owner.settings.separatorKey, newProgress);
		}
	}

}
