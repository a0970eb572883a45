package com.fendatix.timerecording.util.history;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

/**
 * The texts last searched, most recent first, stored under a key.
 */
public final class SearchHistory {

	private static final int MAX_ENTRIES = 15;
	private static final String SEPARATOR = "\n";

	private final String key;

	public SearchHistory(String key) {
		this.key = key;
	}

	public ArrayList<String> getEntries() {
		ArrayList<String> entries = new ArrayList<String>();
		for (String s : StringUtils.split(PrefReader.getString(key, ""), SEPARATOR)) {
			if (s.length() > 0) {
				entries.add(s);
			}
		}
		return entries;
	}

	/**
	 * Puts the text first; an earlier equal entry is dropped and the oldest beyond 15.
	 */
	public void add(Context context, String text) {
		ArrayList<String> entries = getEntries();
		entries.remove(text);
		entries.add(0, text);
		while (entries.size() > MAX_ENTRIES) {
			entries.remove(entries.size() - 1);
		}
		PrefsWriter.putString(key, StringUtils.join(entries, SEPARATOR));
	}

}
