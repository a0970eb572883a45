/*
 * Applies one-time, locale-based defaults for the time, date, amount and file-encoding
 * preferences. It then offers a backup import when storage is usable and the other package is
 * installed. The constructor probes the temp directory once and shows a toast if the probe fails.
 * runQuickSetup reads that stored result rather than probing again.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.text.format.DateFormat;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.format.settings.FormatSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.util.UiHelper;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

public final class QuickSetup {

	private final boolean sdCardAvailable;
	final Context context;

	public QuickSetup(Context context) {
		this.context = context;
		this.sdCardAvailable = StorageChecker.tryDirectory(context, Directories.tempKey);
		if (!this.sdCardAvailable) {
			UiHelper.showLongToast(context, context.getString(R.string.errorSdCardUnavailable));
		}
	}

	public final void runQuickSetup() {
		Context ctx = this.context;
		// The done flag is written before any defaults, so the setup block is not attempted again
		// even if a later step throws.
		if (PrefReader.getInt("QuickSetupDone") != 1) {
			PrefsWriter.putInt("QuickSetupDone", 1);
			// Defaults apply only when none of the five format keys exist, so existing settings
			// are never partly overwritten.
			if (!PrefReader.contains(AppSettings.timeFormat.key)
			&& !PrefReader.contains(AppSettings.dateFormat.key)
			&& !PrefReader.contains(AppSettings.amountCurrencyString.key)
			&& !PrefReader.contains(FormatSettings.amountDecimalComma.key)
			&& !PrefReader.contains(FormatSettings.fileEncoding.key)) {
				String isoLang = Locale.getDefault().getLanguage();

				/* optional time/date/amount settings */

				// -- time setting
				if (!DateFormat.is24HourFormat(ctx)) {
					// A 12-hour system clock stores time format 1. A 24-hour clock leaves the key
					// unset.
					PrefsWriter.putValue(AppSettings.timeFormat, 1);
				}
				// -- date setting 31.12.1999 vs. 12/31/1999
				int datePat = 0;
				String sdf = LocaleSupport.getDatePattern(ctx);
				// "MM/dd/yyyy" gives 3 and "yyyy-MM-dd" gives 4. Any other pattern, or a null one,
				// leaves the date format unset.
				if (sdf != null && sdf.startsWith("MM")) {
					datePat = 3;
				} else if (sdf != null && sdf.toUpperCase(Locale.getDefault()).startsWith("YYYY")) {
					datePat = 4;
				}
				if (datePat > 0) {
					PrefsWriter.putValue(AppSettings.dateFormat, datePat);
				}

				// -- Amount setting 7.8 vs. 7,8
				if ("de".equals(isoLang)) {
					PrefsWriter.putValue(FormatSettings.amountDecimalComma, 1);
				}

				// -- Amount setting 100$ vs. $100 vs 100€ vs. €100
				if ("de,fr,it".indexOf(isoLang) >= 0) {
					// Substring test against a comma-separated list, so "de", "fr" and "it" each
					// match.
					PrefsWriter.putValue(AppSettings.amountCurrencyString, "\u20AC#");  // €100
				}

				// -- encoding
				Map<?, ?> m6 = LocaleSupport.getLegacyEncodings(true);
				String[] me6 = (String[]) m6.get(isoLang);
				if (me6 != null) {
					boolean supported = true;
					try {
						Charset.forName(me6[0]);
					} catch (Throwable e) {
						// unsupported charset: leave the encoding unset
						supported = false;
					}
					if (supported) {
						PrefsWriter.putValue(FormatSettings.fileEncoding, me6[0]);
					}
				}
				// Reloads preferences after the writes above, and only on the run that evaluated
				// the defaults.
				PrefsReloader.reloadPrefs(ctx, false);
			}
		}

		// Unlike the setup block, this check runs on every call.
		if (sdCardAvailable && PackageUtils.isInstalled(this.context, "com.fendatix.timerecording")) {
			this.startBackupTask();
		}
	}

	public final void startBackupTask() {
		new ImportBackupDialog(this, context);
	}
}
