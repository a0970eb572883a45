package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.prefs.PlayStoreLauncher;
import com.fendatix.timerecording.util.ButtonDialog;

/**
 * Asks the user to install a missing plug-in app from the store.
 */
public final class PluginInstallHelper {

	/**
	 * Offers to open the store listing of the plug-in. With a retry action the dialog also offers
	 * to retry, for use once the plug-in is installed.
	 */
	public static void offerInstall(Context context, String packageName, ConfirmListener retry) {
		new InstallPrompt(context, packageName, retry);
	}

	static final class InstallPrompt extends ButtonDialog {

		final Context context;
		final String packageName;
		final ConfirmListener retry;

		/**
		 * The fields are set before the base class builds and shows the dialog, which reads them.
		 */
		InstallPrompt(Context context, String packageName, ConfirmListener retry) {
			this.context = context;
			this.packageName = packageName;
			this.retry = retry;
			super(context, "Plug-in", "Install", retry != null ? "Retry" : "Cancel");
		}

		@Override
		public CharSequence getMessage() {
			return "This function needs the plug-in app " + packageName
					+ ". Install it from the store, then try again.";
		}

		@Override
		public void onPositive() {
			PlayStoreLauncher.openStoreListing(context, packageName);
		}

		@Override
		public void onNegative() {
			if (retry != null) {
				retry.onConfirm();
			}
		}

	}

}
