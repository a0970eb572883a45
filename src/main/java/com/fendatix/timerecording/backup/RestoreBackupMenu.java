/*
 * Title menu of the restore dialog with two entries. Id 1 opens a dialog showing the backup
 * directory. Id 2 toggles the daily local backup setting and reports its state as a checked mark.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class RestoreBackupMenu extends MenuBase {

	final RestoreBackupDialog owner;
	
	RestoreBackupMenu(RestoreBackupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final OptionItemList createMenu() {
		final OptionItemList list = new OptionItemList();
		final Context c = owner.parent.context;
		list.addResource(1, c,R.string.helpInfo);
		list.addResource(2, c,R.string.localBackupDaily);
		return list;
	}

	@Override
	public final void onMenuItemSelected(final int id, final MenuItem item) {
		
		if (id == 1 ) {
			// The info dialog receives this menu so it can reach the directory through
			// owner.parent.
			new BackupDirectoryInfoDialog(this, owner.parent.context, R.string.buttonClose);
		} else if (id == 2) {
			BackupPrefs.localBackupSetting.toggle(item);
		}
		
	}

	@Override
	public final Boolean getCheckedState(int id) {
		if ( id == 2 ) return BackupPrefs.localBackupSetting.isEnabled();
		// Null for any id other than 2, since only that entry has a checked state.
		return null;
	}

	
}
