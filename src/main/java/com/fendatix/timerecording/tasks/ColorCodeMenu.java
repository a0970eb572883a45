/*
 * Builds and shows the popup menu for one color selector, choosing items by the selector's field
 * id. Item ids form a protocol with ColorCodeMenuClickListener: 10 material picker, 20 picker, 30
 * grid text color, 40 reset, and 60 plus an index for palette entries. The palette list built here
 * is handed to the listener so an item id maps back to its color.
 */
package com.fendatix.timerecording.tasks;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

public final class ColorCodeMenu {
	final CatEditPanel owner;
	protected ColorCodeMenu(CatEditPanel owner) {
		this.owner = owner;
	}
	protected final void showMenu(TextView commonSelector, int fieldId) {
		final boolean isExport = fieldId==R.id.id_colorcode_xls;
		boolean isCalSync = fieldId==R.id.id_colorcode_calsync;
		// The material picker (id 10) is offered only for fields other than xls and calendar sync.
		boolean enableMats = !isExport && !isCalSync;

		PopupMenu popup = new PopupMenu(owner.context, commonSelector);
		Menu menu = popup.getMenu();
		if(enableMats) {
			menu.add(Menu.NONE, 10, Menu.NONE, owner.context.getString(R.string.commonColorPicker) + " (" + owner.context.getString(R.string.extraMaterialDesign) + ")");
		}
		String extra = isExport || isCalSync? "" : " ("+owner.context.getString(R.string.extraMaterialSlider)+")";
		menu.add(Menu.NONE, 20, Menu.NONE, owner.context.getString(R.string.commonColorPicker)+extra);
		// Item 30 only exists for the grid selector and is enabled only when a background color is
		// set.
		if(fieldId==R.id.id_colorcode_grid) {
			Object bgTag = commonSelector.getTag(R.id.tag_color_code_bg);
			String bgColorCode = (bgTag instanceof String)? (String) bgTag : null;
			boolean enabled = StringUtils.isNotEmpty(bgColorCode);
			String dm1 = StringUtils.getLabel(owner.context, R.string.commonCheckedIn);
			String dm2 = owner.context.getString(R.string.color);
			SpannableString catSelect;
			if(enabled) {
				catSelect = new SpannableString(dm1 + "  " + dm2 + " ");
				// The span starts at the second space so the background covers " dm2 " as a
				// swatch; with dm1 "ab" and dm2 "cd" the text "ab  cd " has length 7 and the span
				// runs 3 to 7.
				int start = dm1.length() + 1;
				int end = catSelect.length();
				// fg:
				Object o = commonSelector.getTag(R.id.tag_color_code_tentative_edit);
				String fgColorCode = (o instanceof String)? (String) o : null;
				int fgDefault = ColorScheme.getTextColor(fgColorCode);
				// bg:
				int bgDefault = Color.parseColor(bgColorCode);
				catSelect.setSpan(new ForegroundColorSpan(fgDefault), start, end, 0);
				catSelect.setSpan(new BackgroundColorSpan(bgDefault), start, end, 0);
			} else {
				catSelect = UiHelper.formatSpannableVariant(dm1 + " " + dm2);
			}
			menu.add(Menu.NONE, 30, Menu.NONE, catSelect).setEnabled(enabled);
		}
		menu.add(Menu.NONE, 40, Menu.NONE, R.string.buttonResetText);

		// Null for xls and calendar sync, so those menus get no submenu.
		ArrayList palette = getColorList(fieldId);
		if(CollectionUtils.isNotEmpty(palette)) {
			SubMenu subMenu = menu.addSubMenu(Menu.NONE, 50, Menu.NONE, owner.context.getString(R.string.menuMore)+" \u2026");
			for(int i=0;i<palette.size();i++) {
				String val = (String) palette.get(i);
				// Ids start at 60 so they stay above the fixed items and the listener can recover
				// the index as id minus 60.
				int id = i+60;
				subMenu.add(Menu.NONE, id, Menu.NONE, CatEditPanel.formatColorLabel(owner.context, fieldId,val));
			}
		}
		popup.setOnMenuItemClickListener(new ColorCodeMenuClickListener(this, commonSelector, fieldId, palette));
		popup.show();
	}
	/**
	 * Collects the distinct background colors currently set on the grid, html and chart selectors,
	 * excluding this field's own color.
	 */
	private ArrayList getColorList(int fieldId) {
		ArrayList palette = null;
		if(fieldId==R.id.id_colorcode_xls || fieldId==R.id.id_colorcode_calsync) {
			// null
		} else {
			int[] others = new int[] { R.id.id_colorcode_grid, R.id.id_colorcode_html, R.id.id_colorcode_chart };
			palette = new ArrayList();
			for (int otherId : others) {
				View tv = (View) owner.viewsById.get(otherId);
				Object tag = tv.getTag(R.id.tag_color_code_bg);
				String val = (tag instanceof String)? (String) tag : null;
				if(StringUtils.isNotEmpty(val)) {
					// For chart, codes longer than seven characters have their alpha forced
					// opaque: "#80123456" becomes "#FF123456".
					if(fieldId==R.id.id_colorcode_chart && val.length()>7) {
						val = "#FF"+val.substring(3);
					}
					if(!palette.contains(val)) {
						palette.add(val);
					}
				}
			}
			// remove the field's own color
			View tv = (View) owner.viewsById.get(fieldId);
			Object tag = tv.getTag(R.id.tag_color_code_bg);
			String myColor = (tag instanceof String)? (String) tag : null;
			// Removing null or an absent value leaves the list unchanged.
			palette.remove(myColor);
		}
		return palette;
	}
}
