/*
 * Editable form of a custom alarm row, where field 0 holds the enabled flag and field 1 the type
 * code. toSettings turns the object back into a settings row. A label set by the user wins;
 * otherwise the type's own label is used.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.data.model.SettingsRow;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

public final class AlarmSettings {
	
    public AlarmSettings(AlarmType type, SettingsRow row) {
        this.values = ColorCorrectionPrefs.parse(row.value);
        this.type = type;
        this.alarmType = type.type;
        this.label = row.label;
        this.index = StringUtils.parseInt(row.key);
    }

    /**
     * Builds a new alarm for the given type and index with empty fields, enabled, and no custom
     * label.
     */
    public AlarmSettings(AlarmType type, int index) {
        this.type = type;
        this.alarmType = type.type;
        this.values = ColorCorrectionPrefs.parse("");
	    setEnabled(true);
        this.label = null;
        this.index = index;
	}

	public final AlarmType type;
	public final AlarmTypeCode alarmType;
    public final ColorCorrectionPrefs values;
	
	private String label;
	public final int index;

    public final SettingsRow toSettings(Context context) {
        // Writes the type code into the values before serializing, so this call also changes
        // values.
        values.putString(1, type.type.getCode());
		SettingsRow row = new SettingsRow("customAlarm", Integer.toString(index));
		row.value = values.serialize();
		row.label = getLabel(context);
		return row;
    }

	public final String getLabel(Context context) {
		return StringUtils.isNotBlank(label) ? label : type.getLabel(context);
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final boolean isEnabled() {
		// Only the value 1 counts as enabled.
		return this.values.getInt(0) == 1;
	}

	public final void setEnabled(boolean enabled) {
		values.putInt(0, enabled ? 1 : 0);
	}

}
