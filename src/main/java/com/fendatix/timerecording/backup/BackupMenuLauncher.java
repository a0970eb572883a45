/*
 * Opens the auto-backup directory dialog from a menu item and passes a callback that hides that
 * item once a value comes back.
 */
package com.fendatix.timerecording.backup;

import android.app.Activity;
import android.view.MenuItem;

import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.util.ObjectCallback;

public final class BackupMenuLauncher {

	public static void launch(Activity activity, MenuItem item) {

		ObjectCallback callback = new MenuItemCallback(item);

		SafManager.showAutoBackupDialog(activity, callback);
		
	}
	
}
