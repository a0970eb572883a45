package com.fendatix.timerecording.export.options;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * How the report filter combines its conditions: "1" when all of them must match, otherwise any
 * one is enough.
 */
public final class OptionPrefs {

	private static final String KEY = "Exp.FilterMatchAll";

	public static String getValue() {
		return PrefReader.getString(KEY, "0");
	}

	public static void setMatchAll(boolean all) {
		PrefsWriter.write(KEY, "1", !all);
	}

}
