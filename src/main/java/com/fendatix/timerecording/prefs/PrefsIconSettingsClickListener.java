/*
 * Bound to one value settings icon on the main page and holding that icon's FieldType; a click
 * opens IconSettingsDialog for that field type with the page's context and data holder.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.IconSettingsDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsIconSettingsClickListener extends ClickListenerBase {
	final PrefsMainPage owner;
	final FieldType fieldType;
	PrefsIconSettingsClickListener(PrefsMainPage owner, FieldType fieldType) {
		this.owner = owner;
		this.fieldType = fieldType;
	}
	@Override
	public void handleClick(View v) {
		new IconSettingsDialog(owner.context,owner.dataHolder, this.fieldType);
	}
}
