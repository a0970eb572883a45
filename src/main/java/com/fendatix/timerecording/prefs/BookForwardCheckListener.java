/*
 * Shows or hides the two book-forward switch-time rows to match the stored book-forward setting
 * whenever its checkbox changes.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;
import com.fendatix.timerecording.pro.R;

final class BookForwardCheckListener implements CheckBoxListener {

	final PreferencesScreen owner;

	BookForwardCheckListener(PreferencesScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onChecked(CheckBox chk) {
		// The checkbox argument is ignored and the stored preference is read instead, which lets
		// build() call this with null.
		int v = owner.getPrefValue(AppSettings.bookForwardEnabled).getIntValue()==1 ? View.VISIBLE : View.GONE;
		owner.findRow(R.id.prefsBookForwardSwitchTimeEntry).setVisibility(v);
		owner.findRow(R.id.prefsBookForwardSwitchTimeLabel).setVisibility(v);
	}
}
