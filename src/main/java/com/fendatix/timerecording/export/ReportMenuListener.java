/*
 * Gives the report options dialog a title menu with a single reset entry, id 1. Choosing that
 * entry opens a ResetDialog tied to the options dialog.
 */
package com.fendatix.timerecording.export;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class ReportMenuListener extends MenuBase {

	final ReportOptionsDialog host;
	ReportMenuListener(ReportOptionsDialog host) {
		this.host = host;
	}

	@Override
	public void onMenuItemSelected(int id, MenuItem i) {
		// This id must match the first value of the id/label pair in createMenu.
		if ( id==1 ) {
			new ResetDialog( this.host, this.host.context , DimenUtil.getString(R.string.commonReset) );
		}
	}

	@Override
	public OptionItemList createMenu() {
		return DialogHelper.createMenu(host.context, new int[] { 1 , R.string.commonReset } );
	}

}
