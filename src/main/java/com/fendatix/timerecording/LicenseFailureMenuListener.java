/*
 * Supplies the title-bar menu of the license failure dialog and acts on the chosen entry, using
 * the dialog's Main activity for every action. The choices are a cloud backup dialog, the store
 * listing followed by a new license check, or the system app details screen.
 */
package com.fendatix.timerecording;

import android.view.MenuItem;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.backup.BackupStarter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PlayStoreLauncher;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class LicenseFailureMenuListener extends MenuBase {

	private static final int ItemBackup = 1;
	private static final int ItemStore = 2;
	private static final int ItemAndroid = 3;
	final LicenseFailureDialog dialog;

	LicenseFailureMenuListener(LicenseFailureDialog linkedDialog) {
		this.dialog = linkedDialog;
	}

	@Override
	public void onMenuItemSelected(int what, MenuItem item) {
		// The item ids are distinct, so at most one of these branches runs per call.
		if (what == ItemBackup) {
			BackupStarter.showCloudDialog(dialog.main);
		}
		if (what == ItemStore) {
			PlayStoreLauncher.openStoreListing(dialog.main, dialog.main.getPackageName());
			// The check starts right after the store page is requested and does not wait for the
			// user to return from it.
			dialog.checkLicense();
		}
		if (what == ItemAndroid) {
			PackageUtils.openAppDetails(dialog.main);
		}
	}
	@Override
	public OptionItemList createMenu() {
		// Pairs of id and label; the third label is a literal text picked by DimenUtil.localized
		// from an English and a German variant, not a string resource.
		Object[] lines = new Object[] {
				ItemBackup, R.string.bckCreateBackup,
				ItemStore, R.string.licenseFailureCheck,
				ItemAndroid, DimenUtil.localized("Android settings | App details", "Android Einstellungen | App Details")
				};
		OptionItemList out = DialogHelper.createMenu(dialog.main, lines);
		return out;
	}
}
