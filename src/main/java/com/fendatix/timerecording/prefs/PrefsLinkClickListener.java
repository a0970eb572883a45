/*
 * A click opens WhatsNewView with the page's context and data holder; PrefsMainPage attaches it to
 * the rest-time info icon.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.WhatsNewView;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsLinkClickListener extends ClickListenerBase{
	final PrefsMainPage owner;
	PrefsLinkClickListener(PrefsMainPage self) {
		this.owner = self;
	}
	@Override
	public void handleClick(View v) {
		WhatsNewView.open(owner.context, owner.dataHolder);
	}
}
