/*
 * Resets every registered setting type to its default, then closes all dialogs. show either asks
 * first through this OK/Cancel dialog or, when quiet, resets at once; both paths meet in resetAll,
 * whose final step, closing the dialogs, lets screens rebuild with the defaults.
 */
package com.fendatix.timerecording.changelog.dialogs.reset;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogHelper;

/**
 * Resets every setting to its default, after an OK/Cancel question unless quiet is set; the data
 * stays. The screens are rebuilt afterwards.
 */
public final class ResetDialog extends OkCancelDialog {

	final Context context;
	final TimeEditHost host;

	/**
	 * Package-private, so callers go through show, which decides whether to ask.
	 */
	ResetDialog(Context context, TimeEditHost host) {
		super(context, R.string.commonReset);
		this.context = context;
		this.host = host;
	}

	/**
	 * Quiet skips the question entirely; otherwise the reset waits for OK.
	 */
	public static void show(Context context, TimeEditHost host, boolean quiet) {
		if (quiet) {
			resetAll(context, host);
		} else {
			new ResetDialog(context, host);
		}
	}

	@Override
	public CharSequence getMessage() {
		return getString(R.string.resetSettingsConfirm);
	}

	@Override
	public void onButton1() {
		resetAll(context, host);
	}

	static void resetAll(Context context, TimeEditHost host) {
		// Every entry of the registry is cast to AlarmType before it is reset.
		for (Object type : AppSettings.registry.types) {
			PrefsWriter.reset((AlarmType) type);
		}
		// Runs after every type is reset, so nothing rebuilt here reads an old value.
		DialogHelper.closeAllDialogs(context, host);
	}

}
