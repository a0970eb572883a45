/*
 * Reads and writes the "Tasks.quickSearch" preference. Its first two characters are toggle flags
 * ('1' means set) and the rest is the saved search text. For example, "01abc" has flag 1 set, so
 * loadHistory returns "abc", while "01" alone yields null.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.Locale;

public final class QuickSearchPrefs {

	static void saveHistory(String newval) {
		PrefsWriter.write("Tasks.quickSearch", newval, "0".equals(newval));
	}

	static boolean isFlagSet(int pos) {
		String flags = PrefReader.getString("Tasks.quickSearch", "");
		// Positions beyond the stored string count as unset, so an empty preference reports every
		// flag as off.
		return flags.length() > pos && flags.charAt(pos) == '1';
	}

	static String loadHistory(boolean trimmed) {
		if ( !isFlagSet(1) ) {
			return null;
		}
		String name = PrefReader.getString("Tasks.quickSearch", "");
		final int pos = 2;
		if ( name.length() > pos ) {
			name = name.substring(pos); // trim off toggles
			if ( trimmed ) {
				name = name.toLowerCase(Locale.getDefault());
			}
		} else {
			name = null;
		}
		return name;
	}

}
