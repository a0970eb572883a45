package com.fendatix.timerecording.db.records;

import java.util.HashMap;
import java.util.List;

/**
 * A row of the key/value table T_KEY_VALUE_1: up to three values under a key and a sub key.
 */
public final class KeyValueRecord {

	public String key;
	public String subKey;
	public String value1;
	public String value2;
	public String value3;

	public KeyValueRecord() {
	}

	public KeyValueRecord(String key, String subKey) {
		this.key = key;
		this.subKey = subKey;
	}

	public KeyValueRecord(String key, String subKey, String value1) {
		this.key = key;
		this.subKey = subKey;
		this.value1 = value1;
	}

	/**
	 * Value 1, 2 or 3.
	 */
	public String getField(int n) {
		return n == 1 ? value1 : n == 2 ? value2 : value3;
	}

	public void setField(int n, String value) {
		if (n == 1) {
			value1 = value;
		} else if (n == 2) {
			value2 = value;
		} else {
			value3 = value;
		}
	}

	/**
	 * Groups the records by the sub key in front of one of the suffixes: sub keys "101.label" and
	 * "101.config" with suffixes ".label", ".config" give "101" -> {label value, config value}.
	 * Records with another suffix are left out.
	 */
	public static HashMap<String, String[]> toMap(List<KeyValueRecord> records, String... suffixes) {
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		for (KeyValueRecord r : records) {
			for (int i = 0; i < suffixes.length; i++) {
				if (r.subKey != null && r.subKey.endsWith(suffixes[i])) {
					String prefix = r.subKey.substring(0, r.subKey.length() - suffixes[i].length());
					String[] row = map.get(prefix);
					if (row == null) {
						row = new String[suffixes.length];
						map.put(prefix, row);
					}
					row[i] = r.value1;
				}
			}
		}
		return map;
	}

}
