/*
 * A category label row whose click opens the paid-overtime editor with the owning page's context
 * and data holder.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.paidovertime2.PaidOvertimeEditor;

final class TextViewBinder extends CategoryLabelRow {

	final SettingsPreferencesPage owner;
	
	TextViewBinder(SettingsPreferencesPage owner, TextView textView) {
		super(owner, textView);
		this.owner = owner;
	}

	@Override
	public final void onLabelClick() {
		new PaidOvertimeEditor(owner.context, owner.dataHolder);
	}
}
