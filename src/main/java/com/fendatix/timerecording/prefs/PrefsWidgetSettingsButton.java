/*
 * Widget settings row. onLabelClick opens WidgetSettings with the screen's context; the instance
 * is not kept.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.widget.config.WidgetSettings;

final class PrefsWidgetSettingsButton extends CategoryLabelRow {
	final PrefsScreen owner;
	PrefsWidgetSettingsButton(PrefsScreen owner) {
		super(owner, R.id.prefsButtonWidgetSettings);
		this.owner = owner;
	}
	@Override
	public final void onLabelClick() {
		new WidgetSettings(owner.context);
	}
}
