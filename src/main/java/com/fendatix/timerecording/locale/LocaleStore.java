package com.fendatix.timerecording.locale;

import android.content.Context;

import com.fendatix.timerecording.LocaleTracker;
import com.fendatix.timerecording.util.LocaleResources;

/**
 * The texts the app builds in its chosen language: reset reads the language again and drops the
 * formats and resources kept for the previous one.
 */
public final class LocaleStore {

	public static void reset(Context context) {
		LocaleTracker.refreshLanguage();
		LocaleResources.refreshLocale(context);
	}
}
