package com.fendatix.timerecording.util.cache;

import android.content.Context;

import com.fendatix.timerecording.db.model.StoredEntry;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

/**
 * The values last saved under a name, newest first, at most ten and each once, kept as one text
 * setting ("StoredSetting." plus the name) with a line per value.
 */
public final class StoredSetting {

	private static final int MAX_ENTRIES = 10;

	private final String key;
	private final StorageConverter converter;

	public StoredSetting(String name, StorageConverter converter) {
		this.key = "StoredSetting." + name;
		this.converter = converter;
	}

	public StorageConverter getConverter() {
		return converter;
	}

	private ArrayList<String> lines() {
		ArrayList<String> list = new ArrayList<String>();
		for (String s : PrefReader.getString(key, "").split("\n")) {
			if (s.length() > 0) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The newest value; null when none was saved.
	 */
	public StoredEntry load() {
		ArrayList<String> list = lines();
		return list.isEmpty() ? null : new StoredEntry(converter.fromStorage(list.get(0)));
	}

	public ArrayList<StoredEntry> loadAll() {
		ArrayList<StoredEntry> entries = new ArrayList<StoredEntry>();
		for (String s : lines()) {
			entries.add(new StoredEntry(converter.fromStorage(s)));
		}
		return entries;
	}

	/**
	 * Puts the value first; an equal older one is dropped, and so is the oldest beyond ten.
	 */
	public void save(Context context, Object value) {
		String text = converter.toStorage(value).replace('\n', ' ');
		ArrayList<String> list = lines();
		list.remove(text);
		list.add(0, text);
		while (list.size() > MAX_ENTRIES) {
			list.remove(list.size() - 1);
		}
		PrefsWriter.putString(key, String.join("\n", list));
	}

}
