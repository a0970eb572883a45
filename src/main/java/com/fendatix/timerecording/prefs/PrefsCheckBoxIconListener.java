/*
 * Keeps an icon's visibility in step with a checkbox: on each call, the icon is shown when the box
 * is checked and hidden otherwise. PrefsMainPage uses it for the rest-time info icon.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;
import com.fendatix.timerecording.util.UiHelper;

final class PrefsCheckBoxIconListener implements CheckBoxListener {
	final PrefsMainPage owner;
	final ImageView icon;
	PrefsCheckBoxIconListener(PrefsMainPage self, ImageView icon) {
		this.owner = self;
		this.icon = icon;
	}
	@Override
	public void onChecked(CheckBox checkBox) {
		UiHelper.setVisible(icon, checkBox.isChecked());
	}
}
