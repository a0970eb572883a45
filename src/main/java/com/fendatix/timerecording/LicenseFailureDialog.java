/*
 * Dialog shown when the license check fails; its title bar carries a LicenseFailureMenuListener
 * with further actions. The first button re-runs the license check, and the second opens the
 * license help topic.
 */
package com.fendatix.timerecording;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class LicenseFailureDialog extends ButtonDialog2 {
	final LicenseManager licenseManager;
	final Main main;

	/**
	 * Built by LicenseManager.showFailureDialog, which passes the Main activity both as context
	 * and as main.
	 */
	LicenseFailureDialog(LicenseManager licenseManager,Context context, int[] buttons, Main main) {
		this.licenseManager = licenseManager;
		this.main = main;
		super(context,R.string.licenseFailureTitle, buttons);
	}

	@Override
	public View getContentView() {
		return null;
	}
	@Override
	public void onButton1() {
		checkLicense();
	}
	@Override
	public void onButton2() {
		HelpOpener.open(main, "kb028_contexthelp.html", "license");
	}

	/**
	 * Starts a new asynchronous check whose result comes back through LicenseManager's callback
	 * methods; does nothing when no checker exists.
	 */
	final void checkLicense() {
		if (licenseManager.licenseChecker != null) {
			licenseManager.licenseChecker.checkAccess(licenseManager);
		}
	}

	@Override
	public View getTitleView() {
		// The listener gets this dialog so it can reach main and checkLicense.
		MenuBase menuListener = new LicenseFailureMenuListener(this);
		return DialogHelper.createTitleBar(main, getTitle(), menuListener);
	}
}
