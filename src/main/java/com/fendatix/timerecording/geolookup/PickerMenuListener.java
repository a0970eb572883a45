/*
 * Applies a popup choice to the picker settings and saves them. It then rebuilds the content,
 * hides OK in mode 0 and shows it otherwise, and disables OK until a new selection.
 */
package com.fendatix.timerecording.geolookup;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

final class PickerMenuListener implements PopupMenu.OnMenuItemClickListener {

	final LocationPickerDialog picker;

	PickerMenuListener(LocationPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if(id==0 || id==1) {
			// The item id is the mode itself, 0 or 1.
			picker.settings.putInt(0, item.getItemId());
		}
		if(id==51) {
			// isChecked holds the state before the click, so the opposite value is stored: a
			// checked item stores 0.
			picker.settings.putInt(1, item.isChecked() ? 0 : 1);
		}
		if(id==52) {
			picker.settings.putInt(5, item.isChecked() ? 0 : 1);
		}

		picker.settings.save();
		picker.rebuild();
		picker.getButtonBar().okButton.setVisibility(
			picker.getSelectedMode()==0 ? View.GONE : View.VISIBLE
		);
		picker.setPositiveEnabled(false);
		return true;
	}

}
