/*
 * Copies the preset the user picked from the popup into the single-week dialog's input field.
 */
package com.fendatix.timerecording.weeklytarget;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;

final class PresetItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final WeeklyTargetDialog dialog;
	final ArrayList presets;

	PresetItemClickListener(WeeklyTargetDialog dialog, ArrayList presets) {
		this.dialog=dialog;
		this.presets=presets;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Item ids are the list indices assigned when the popup was built, so the id indexes
		// straight into presets.
		final int idx = item.getItemId();
		dialog.inputField.setText((CharSequence) presets.get(idx));
		return true;
	}
}
