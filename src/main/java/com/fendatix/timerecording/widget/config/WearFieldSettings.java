package com.fendatix.timerecording.widget.config;

import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * The fields a smartwatch notification shows, as widget field flags (see FieldLabels); the
 * default 14 shows today's total, the day and the status, as the widget does.
 */
public final class WearFieldSettings {

	public static final String KEY = "Wear.Fields";

	public static int getFields() {
		return PrefReader.getInt(KEY, 14);
	}
}
