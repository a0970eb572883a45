package com.fendatix.timerecording.util.recent;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

/**
 * The last values entered in a field, newest first, kept under the field's key.
 */
public final class StoredValues {

	private static final String SEPARATOR = "\u001e";
	private static final int MAX_VALUES = 10;

	private final String key;
	public final ValueConverter converter;

	public StoredValues(String key, ValueConverter converter) {
		this.key = "StoredValues." + key;
		this.converter = converter;
	}

	private ArrayList<String> loadTexts() {
		ArrayList<String> list = new ArrayList<String>();
		for (String s : PrefReader.getString(key, "").split(SEPARATOR)) {
			if (s.length() > 0) {
				list.add(s);
			}
		}
		return list;
	}

	public ArrayList<Object> loadAll() {
		ArrayList<Object> values = new ArrayList<Object>();
		for (String s : loadTexts()) {
			values.add(converter.fromText(s));
		}
		return values;
	}

	/**
	 * Puts the value first; an earlier equal value is dropped.
	 */
	public void save(Context context, Object value) {
		String text = converter.toText(value);
		ArrayList<String> list = loadTexts();
		list.remove(text);
		list.add(0, text);
		while (list.size() > MAX_VALUES) {
			list.remove(list.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(s);
		}
		PrefsWriter.putString(key, sb.toString());
	}

}
