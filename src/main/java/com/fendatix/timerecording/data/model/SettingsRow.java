package com.fendatix.timerecording.data.model;

/**
 * One stored settings entry of a group, e.g. a custom alarm: group "customAlarm", key its index,
 * value its packed fields, label its name.
 */
public final class SettingsRow {

	public final String group;
	public final String key;
	public String value;
	public String label;

	public SettingsRow(String group, String key) {
		this.group = group;
		this.key = key;
	}

}
