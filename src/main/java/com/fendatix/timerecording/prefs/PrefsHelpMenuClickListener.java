/*
 * Opens a popup menu anchored at the clicked view, with two online help entries.
 * PrefsHelpMenuItemListener turns the chosen entry into a help page.
 */
package com.fendatix.timerecording.prefs;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsHelpMenuClickListener extends ClickListenerBase {
	final PrefsMainPage owner;
	PrefsHelpMenuClickListener(PrefsMainPage self) {
		this.owner = self;
	}
	@Override
	public void handleClick(View v) {
		PopupMenu popup = new PopupMenu(owner.context,v);
		Menu menu = popup.getMenu();
		menu.add(0,1,0,owner.context.getString(R.string.commonOnlineHelp)+" I");
		menu.add(0,2,0,owner.context.getString(R.string.commonOnlineHelp)+" II");
		popup.setOnMenuItemClickListener(new PrefsHelpMenuItemListener(this));
		popup.show();
	}
}
