package com.fendatix.timerecording.util.breaks;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.Locale;

/**
 * A text filter of a list, stored under its key. Values match when they contain the text, or start
 * with it in starts-with mode, ignoring case.
 */
public final class FilterSetting {

	public final String key;
	/** the filter text, lower case; "" for none */
	public final String text;
	/** true while a filter text is set */
	public final boolean active;
	private boolean startsWith;

	public FilterSetting(String key, String text) {
		this.key = key;
		this.text = text.trim().toLowerCase(Locale.getDefault());
		this.active = this.text.length() > 0;
	}

	public static FilterSetting load(String key) {
		return new FilterSetting(key, PrefReader.getString(key, ""));
	}

	/** stores the text; an empty one is removed */
	public void save() {
		PrefsWriter.write(key, text, !active);
	}

	public static boolean isActive(FilterSetting fs) {
		return fs != null && fs.active;
	}

	public void setStartsWith(boolean startsWith) {
		this.startsWith = startsWith;
	}

	/**
	 * True when no filter is set, or the value matches; null never matches a set filter.
	 */
	public boolean matches(String value) {
		return !active || value != null && matchesField(value.toLowerCase(Locale.getDefault()));
	}

	/**
	 * Matches a value that is lower case already.
	 */
	public boolean matchesField(String value) {
		return value != null && (startsWith ? value.startsWith(text) : value.contains(text));
	}

}
