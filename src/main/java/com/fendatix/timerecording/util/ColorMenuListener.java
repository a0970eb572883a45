/*
 * Title-bar menu for the colour picker whose single item, id 1, opens a hex entry dialog prefilled
 * with the current colour. The entered value comes back through ColorPickedListener, which updates
 * the picker.
 */
package com.fendatix.timerecording.util;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ColorMenuListener extends MenuBase {

	final ColorPickerDialog dialog;

	ColorMenuListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public OptionItemList createMenu() {
		OptionItemList out = new OptionItemList();
		out.addResource(1, dialog.context, R.string.color);
		return out;
	}

	@Override
	public void onMenuItemSelected(int id, MenuItem mi) {
		if (id == 1) {
			final ColorPickedListener listener = new ColorPickedListener(dialog);
			ColorPickerDialog.showColorInputDialog(dialog.context, dialog.getColor(), listener);
		}
	}

}
