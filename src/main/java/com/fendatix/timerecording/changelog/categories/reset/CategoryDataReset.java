package com.fendatix.timerecording.changelog.categories.reset;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * Which parts of the task data are reset, one flag per character of the "CategoryData.Reset"
 * setting ('1' set, anything else not), e.g. "10" sets the first flag only.
 */
public final class CategoryDataReset {

	static final String KEY = "CategoryData.Reset";

	public static boolean[] loadFlags() {
		String s = PrefReader.getString(KEY, "");
		boolean[] flags = new boolean[s.length()];
		for (int i = 0; i < s.length(); i++) {
			flags[i] = s.charAt(i) == '1';
		}
		return flags;
	}

	/**
	 * Clears every flag.
	 */
	public static void reset() {
		PrefsWriter.remove(KEY);
	}

}
