package com.fendatix.timerecording.export.options;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

/**
 * A list of numbers stored as one setting, joined by a separator, read and written by position.
 */
public final class IntListSetting {

	private final String key;
	private final String separator;
	private final ArrayList<Integer> values = new ArrayList<Integer>();

	private IntListSetting(String key, String separator) {
		this.key = key;
		this.separator = separator;
	}

	public static IntListSetting load(String key, String defaultValue, String separator) {
		IntListSetting setting = new IntListSetting(key, separator);
		for (String s : PrefReader.getString(key, defaultValue).split(java.util.regex.Pattern.quote(separator))) {
			setting.values.add(StringUtils.toInt(s.trim()));
		}
		return setting;
	}

	/**
	 * 0 for a position not stored.
	 */
	public int get(int index) {
		return index < values.size() ? values.get(index) : 0;
	}

	public void set(int index, int value) {
		while (values.size() <= index) {
			values.add(0);
		}
		values.set(index, value);
	}

	/**
	 * With remove set the setting is removed instead, so load gives the default again.
	 */
	public void save(boolean remove) {
		StringBuilder sb = new StringBuilder();
		for (Integer v : values) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(v);
		}
		PrefsWriter.write(key, sb.toString(), remove);
	}

}
