/*
 * Row on the main settings page for id prefsButtonAutoBreaks; its onLabelClick opens
 * AutoBreaksDialog with the page's context.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.autobreak.dialog.AutoBreaksDialog;
import com.fendatix.timerecording.pro.R;

final class PrefsAutoBreaksButton extends CategoryLabelRow {
	final PrefsMainPage owner;
	PrefsAutoBreaksButton(PrefsMainPage self) {
		super(self, R.id.prefsButtonAutoBreaks);
		this.owner = self;
	}
	@Override
	public final void onLabelClick() {
		new AutoBreaksDialog(owner.context);
	}
}
