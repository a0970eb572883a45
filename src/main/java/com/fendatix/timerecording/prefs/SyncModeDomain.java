/*
 * Lists three sync modes with ids 1 to 3, plus a dash for 0.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class SyncModeDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(0,"\u2013");
		addItemWithValue(1, R.string.mdSyncModeMaster);
		addItemWithValue(2, R.string.mdSyncModeSlave);
		addItemWithValue(3, R.string.mdSyncModeMultiMaster);
	}

}
