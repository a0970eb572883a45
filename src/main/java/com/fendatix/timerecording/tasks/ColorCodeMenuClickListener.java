/*
 * Acts on the item chosen in ColorCodeMenu: it opens a picker or text-color dialog whose callback
 * writes the result into the selector, resets the selector, or applies a palette color directly.
 * Every picker starts from the code stored in the selector's tags.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.calendar.sync.color.EventColors;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.style.color.TextColorDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ColorPickerDialog;

import java.util.ArrayList;

final class ColorCodeMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final TextView commonSelector;
	final ColorCodeMenu owner;
	final int fieldId;
	final ArrayList menuList;
	ColorCodeMenuClickListener(ColorCodeMenu owner, TextView commonSelector, int fieldId, ArrayList menuList) {
		this.owner = owner;
		this.commonSelector = commonSelector;
		this.fieldId = fieldId;
		this.menuList = menuList;
	}
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		try {
			int itemId = item.getItemId();
			if(itemId==10) { // material
				ObjectCallback cb = new GridColorCallback(owner.owner, commonSelector);
				Object o = commonSelector.getTag(R.id.tag_color_code_bg);
				String colorCode = (o instanceof String)? (String) o : null;
				new ColorPickerDialog(owner.owner.context, colorCode, cb);
			} else if(itemId==20) { // slider
				// The xls slider offers the ColorMenuItems list, and its choice arrives as a
				// String through ColorCodeTextCallback.
				if(fieldId==R.id.id_colorcode_xls) {
					OnColorSelectedListener listener = new ColorCodeTextCallback(owner.owner, commonSelector);
					Context context = owner.owner.context;
					Object o = commonSelector.getTag(R.id.tag_color_code_bg);
					String bgColorCode = (o instanceof String)? (String) o : null;
					ColorMenuItems helper = new ColorMenuItems(context, listener, bgColorCode);
					helper.show(true);
				} else if (fieldId == R.id.id_colorcode_calsync) {
					ObjectCallback cb = new CalendarColorCallback(owner.owner, commonSelector);
					Object o = commonSelector.getTag(R.id.tag_color_code_bg);
					String bgColorCode = (o instanceof String)? (String) o : null;
					EventColors.showPicker(owner.owner.context, bgColorCode, cb);
				} else {
					IntCallback listener = new ColorIndexCallback(owner.owner, commonSelector);
					ColorCodeDialog dialog = new ColorCodeDialog(owner.owner.context, commonSelector, listener);
				}
			} else if (itemId==30) {
				TentativeColorCallback cb = new TentativeColorCallback(owner, commonSelector);
				Object o = commonSelector.getTag(R.id.tag_color_code_bg);
				String bgColorCode = (o instanceof String)? (String) o : null;
				o = commonSelector.getTag(R.id.tag_color_code_tentative_edit);
				String fgColorCode = (o instanceof String)? (String) o : null;
				// Item 30 is enabled only when the tag is non-empty, yet an unparsable code still
				// throws here and is reported by the catch below.
				int bgDefault = Color.parseColor(bgColorCode);
				TextColorDialog.show(owner.owner.context, bgDefault, cb, fgColorCode);
			} else if (itemId==40) {
				owner.owner.applyColorCode(commonSelector, null);
				CatEditPanel.setTentativeColor(commonSelector, null);
			} else if(itemId>=60) {
				int i = itemId-60;
				String val = (String) menuList.get(i);
				owner.owner.applyColorCode(commonSelector, val);
			}
		} catch (Exception e) {
			ErrorReporter.show(owner.owner.context, e);
		}
		// Always reports the click as handled.
		return true;
	}
}
