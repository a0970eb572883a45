/*
 * Holds the texts of one setting as an ordered set of distinct values. load splits the stored
 * text, or the default, at the separator. add and clear change only the in-memory set, and save
 * joins the values back and writes them, so changes are lost without save.
 */
package com.fendatix.timerecording.export.settings;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.LinkedHashSet;

/**
 * A set of texts stored as one setting, joined by a separator.
 */
public final class StringSetPref {

	private final String key;
	private final String separator;
	private final LinkedHashSet<String> values = new LinkedHashSet<String>();

	private StringSetPref(String key, String separator) {
		this.key = key;
		this.separator = separator;
	}

	public static StringSetPref load(String key, String defaultValue, String separator) {
		StringSetPref pref = new StringSetPref(key, separator);
		// Pattern.quote makes the separator literal, so a separator such as "|" or "." is not read
		// as a regular expression.
		for (String s : PrefReader.getString(key, defaultValue).split(java.util.regex.Pattern.quote(separator))) {
			if (s.length() > 0) {
				pref.values.add(s);
			}
		}
		return pref;
	}

	/**
	 * The comparison is on text: id 5 matches "5" but not "05".
	 */
	public boolean contains(int id) {
		return values.contains(Integer.toString(id));
	}

	public void add(String value) {
		values.add(value);
	}

	public void clear() {
		values.clear();
	}

	public int size() {
		return values.size();
	}

	/**
	 * With remove set the setting is removed instead, so load gives the default again.
	 */
	public void save(boolean remove) {
		// Values are joined in insertion order, with the separator only between them.
		StringBuilder sb = new StringBuilder();
		for (String s : values) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(s);
		}
		PrefsWriter.write(key, sb.toString(), remove);
	}

}
