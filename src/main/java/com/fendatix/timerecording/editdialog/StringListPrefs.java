/*
 * Stores the keys of a collection of KeyedItem as numbered strings plus a count, using ListKeys
 * names. It also provides a simple string join.
 */
package com.fendatix.timerecording.editdialog;

import android.content.SharedPreferences;

import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

public final class StringListPrefs {

	public static void saveStringList (
			final ListKeys listKeys,
			final Collection inputList,
			final boolean sorting) {

		final Collection<String> keys;
		// A TreeSet sorts the keys and drops duplicates; for example "b","a","b" is saved as
		// "a","b" with count 2. An ArrayList keeps input order and duplicates.
		if (sorting) {
			keys = new TreeSet<String>();
		} else {
			keys = new ArrayList<String>();
		}
		for (KeyedItem kv : (Collection<KeyedItem>) inputList) {
			keys.add(kv.getKey());
		}

		final SharedPreferences.Editor editor = PrefsWriter.edit();

		// Starts at -1 so that the first ++i writes index 0.
		int i = -1;
		for (String k : keys) {
			editor.putString(listKeys.keyAt(++i), k);
		}
		editor.putInt(listKeys.countKey, keys.size());
		editor.apply();
	}

	public static String join(String delimiter, String... items) {
		StringBuilder sb = new StringBuilder();
		for (String s : items) {
			// Checks the builder's length, not the position: join(",", "", "a") gives "a", with no
			// leading delimiter.
			if (sb.length() > 0) {
				sb.append(delimiter);
			}
			sb.append(s);
		}
		return sb.toString();
	}

}
