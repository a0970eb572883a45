package com.fendatix.common.util;

import android.content.Context;

import com.fendatix.timerecording.prefs.LocaleHelper;

/**
 * Runs before a dialog is built on a context.
 */
public final class ContextSetup {

	private ContextSetup() {
	}

	/** makes sure the app language is loaded, so the dialog's texts come in it */
	public static void apply(Context context) {
		LocaleHelper.ensureInitialized(context);
	}
}
