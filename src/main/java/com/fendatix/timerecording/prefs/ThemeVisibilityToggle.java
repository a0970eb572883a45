/*
 * Shows the manual time-range layout while the manual checkbox is checked. Otherwise it sets
 * INVISIBLE, which keeps the layout's space, so the dialog size stays fixed. Arguments are
 * ignored.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.LinearLayout;

import com.fendatix.timerecording.util.VarargsCallback;

final class ThemeVisibilityToggle implements VarargsCallback {
	final ThemeDialog owner;
	final LinearLayout layout;
	ThemeVisibilityToggle(ThemeDialog owner, LinearLayout layout) {
		this.owner=owner;
		this.layout=layout;
	}
	@Override
	public void onValues(Object...args) {
		layout.setVisibility(owner.manualCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
	}
}
