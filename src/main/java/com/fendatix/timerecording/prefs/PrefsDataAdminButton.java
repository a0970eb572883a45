/*
 * Data admin row. onLabelClick opens DataAdminDialog with the screen's data holder and the
 * screen's self reference.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.admin.DataAdminDialog;
import com.fendatix.timerecording.pro.R;

final class PrefsDataAdminButton extends CategoryLabelRow {
	final PrefsScreen owner;
	PrefsDataAdminButton(PrefsScreen self) {
		super(self, R.id.prefsButtonDataAdminAdvanced);
		this.owner = self;
	}
	@Override
	public final void onLabelClick() {
		new DataAdminDialog(owner.dataHolder, owner.self);
	}
}
