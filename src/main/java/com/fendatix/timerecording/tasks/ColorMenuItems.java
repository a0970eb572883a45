/*
 * Shows the hue-sorted colour catalog as a radio-button list whose entries are title-cased colour
 * names painted in their own colour. The entry matching selectedName starts checked, and a click
 * reaches the OnColorSelectedListener through ColorRadioItem.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Color;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

import jxl.format.Colour;

import java.util.ArrayList;
import java.util.Locale;

final class ColorMenuItems extends ListDialog {

	final OnColorSelectedListener owner;
	final String selectedName;

	ColorMenuItems(Context context, OnColorSelectedListener owner, String selectedName) {
		super(context);
		this.owner = owner;
		this.selectedName = selectedName;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.color);
	}

	@Override
	public final boolean useRadioButtons() {
		return true;
	}

	@Override
	public final void addItems() {
		ArrayList<Colour> colors = ColorCatalog.listColors(true);
		for(Colour nc : colors){
			// Lower-cases the description, then capitalises the first letter at the start and
			// after whitespace, '.' or an apostrophe, e.g. "light turquoise" becomes "Light
			// Turquoise".
			char[] label = nc.getDescription().toLowerCase(Locale.getDefault()).toCharArray();
			boolean capNext = false;
			for(int i=0; i<label.length; i++){
				// capNext becomes true once a word's first letter is raised, and a separator
				// resets it.
				if(capNext==false && Character.isLetter(label[i])){
					label[i] = Character.toUpperCase(label[i]);
					capNext = true;
				}
				else if(Character.isWhitespace(label[i]) || label[i]=='.' || label[i]=='\''){
					capNext = false;
				}
			}
			String colorName = String.valueOf(label);
			int color = Color.rgb(nc.getDefaultRed(), nc.getDefaultGreen(), nc.getDefaultBlue());
			DialogItem item = new ColorRadioItem(this, colorName, colorName, color);
			// Compared ignoring case, so a selectedName in any casing still marks its entry.
			if(colorName.equalsIgnoreCase(selectedName)){
				item.checked = true;
			}
		}
	}

}
