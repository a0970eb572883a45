/*
 * Runs the Play licensing check and keeps its outcome in preferences. A failure is stored as the
 * day number of the first NOT_LICENSED answer under "Temp.lcf", and a LICENSED answer removes it.
 * isLicensed and getLicenseStatus read only that stored day, so they work without a live check.
 * create builds the checker and starts the first check, while showFailureDialog offers a retry.
 */
package com.fendatix.timerecording;

import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.LicenseHelper;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

public final class LicenseManager implements LicenseCheckerCallback {

	/**
	 * When the app is debuggable, each callback result is also written to preferences so
	 * getDebugInfo can show it.
	 */
	private final boolean debugMode;
	LicenseChecker licenseChecker;
	private boolean checked;

	private LicenseManager(Context context) {
		this.debugMode = PackageUtils.isDebuggable(context);
	}

	/**
	 * The preference key is the message itself, so each outcome kind keeps only its latest day and
	 * code.
	 */
	private void log(String msg, int reasonCode) {
		if (debugMode) {
			PrefsWriter.putString(msg, "day=" + LicenseHelper.currentDay() + " code=" + reasonCode);
		}
	}

	/**
	 * Returns 0 with no pending failure, 1 after more than 31 days, and 2 after more than 38.
	 * Example: a failure stored on day 100 gives 35 days on day 135, so 1; on day 140 it gives 40,
	 * so 2.
	 */
	public static int getLicenseStatus() {
		int warningStatus = 0;
		if (PrefReader.getInt("Temp.lcf",0) != 0) {
			int daysSinceFail = getDaysSinceCheck();
			if (daysSinceFail > 31 + 7) {
				warningStatus = 2;
			} else if (daysSinceFail > 31) {
				warningStatus = 1;
			}
		}
		return warningStatus;
	}

	public static int getDaysSinceCheck() {
		// Math.abs makes a stored day later than today count as a positive distance. With no
		// stored day this returns today's day number itself.
		return Math.abs(LicenseHelper.currentDay() - PrefReader.getInt("Temp.lcf", 0));
	}

	/**
	 * allow and dontAllow pass false and applicationError passes true; fatalError only selects the
	 * log key.
	 */
	private void handleResult(int reason,boolean fatalError) {
		if (reason == Policy.LICENSED) {
			log("license.ok", reason);
			PrefsWriter.remove("Temp.lcf");
		} else if (reason == Policy.NOT_LICENSED) {
			log("license.nok", reason);
			// Keeps the first failure day, so repeated NOT_LICENSED answers do not restart the day
			// count.
			if (PrefReader.getInt("Temp.lcf", 0) == 0) {
				PrefsWriter.putInt("Temp.lcf", LicenseHelper.currentDay());
			}
		} else {
			// Any other code, such as a retry answer or an application error, is only logged and
			// leaves the stored failure state unchanged.
			log(fatalError?"license.fatal":"license.others", reason);
		}
	}
	@Override
	public void allow(int reason) {
		handleResult(reason,false);
	}
	@Override
	public void dontAllow(int errorCode) {
		handleResult(errorCode,false);
	}
	@Override
	public void applicationError(int errorCode) {
		handleResult(errorCode,true);
	}

	// placeholder salt, replace with the app's own random bytes
	private static final byte[] salt = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	public void startCheck() {
		licenseChecker.onDestroy();
		checked = true;
	}

	public static LicenseManager create(Context context) {
		LicenseManager manager = new LicenseManager(context);
		final String packageName = context.getPackageName();

		final String appVersion = PackageUtils.getDeviceKey(context) + "_" + PrefReader.getInt("AppProInit");
		AESObfuscator serializer = new AESObfuscator(salt,packageName,appVersion);
		Policy policy = new ServerManagedPolicy(context, serializer);

		final String publicKey = "YOUR_LICENSING_PUBLIC_KEY";
		manager.licenseChecker = new LicenseChecker(context, policy, publicKey);
		// The first check starts inside create, so the manager already has a request in progress
		// when it is returned.
		manager.licenseChecker.checkAccess(manager);
		return manager;
	}

	/**
	 * Appends nothing when the key is empty or missing, so only outcomes that were actually logged
	 * appear.
	 */
	private static void appendLicenseLine(StringBuilder sb,String prefix,final String key) {
		String val = PrefReader.getString(key, "");
		if (val.length() > 0) {
			sb.append(prefix).append(key).append(": ").append(val);
		}
	}

	public static String getDebugInfo(String prefix) {
		StringBuilder sb = new StringBuilder();
		appendLicenseLine(sb,prefix,"license.ok");
		appendLicenseLine(sb,prefix,"license.nok");
		appendLicenseLine(sb,prefix,"license.others");
		appendLicenseLine(sb,prefix,"license.fatal");
		// LCF is always appended, as 0 when no failure is stored.
		sb.append(prefix + "LCF: " + PrefReader.getInt("Temp.lcf", 0));
		return sb.toString();
	}

	/**
	 * Removes only the debug log keys; the failure day under Temp.lcf is kept.
	 */
	public static void clearLicenseData() {
		PrefsWriter.remove("license.ok");
		PrefsWriter.remove("license.nok");
		PrefsWriter.remove("license.fatal");
		PrefsWriter.remove("license.others");
	}

	public LicenseFailureDialog showFailureDialog(Main main) {
		// The first button (close label) triggers onButton1, which re-runs the check; the second
		// opens online help.
		return new LicenseFailureDialog(this,main, new int[]{R.string.buttonClose,R.string.commonOnlineHelp},main);
	}

	/**
	 * True while no failure is pending, that is until a NOT_LICENSED result or after a LICENSED one.
	 */
	public boolean isLicensed() {
		return PrefReader.getInt("Temp.lcf", 0) == 0;
	}

	public boolean isChecked() {
		return checked;
	}

}
