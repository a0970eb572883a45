package com.fendatix.timerecording.util.fields;

import android.content.Context;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

/**
 * The six value fields a stamp can carry, in the order of their T_STAMP_3 columns. A field is
 * shown when its "StampsValue<n>" setting is on; "StampsValue<n>.type" picks its format (1
 * integer, 2 decimal, 4 custom number, any other value text), "StampsValue<n>.label" may
 * rename it and "StampsValue<n>.amount" (1 on) adds its numbers to the work unit's amount.
 */
public enum FieldType {

	VALUE_1("VALUE1", "value1", R.string.commonValue1, AppSettings.stampsValue1, 2),
	VALUE_2("VALUE2", "value2", R.string.commonValue2, AppSettings.stampsValue2, 2),
	VALUE_A("VALUE_A", "value3", R.string.commonValue3, AppSettings.stampsValue3, 0),
	VALUE_B("VALUE_B", "value4", R.string.commonValue4, AppSettings.stampsValue4, 0),
	VALUE_C("VALUE_C", "value5", R.string.commonValue5, AppSettings.stampsValue5, 0),
	VALUE_D("VALUE_D", "value6", R.string.commonValue6, AppSettings.stampsValue6, 0);

	/** the T_STAMP_3 column */
	public final String column;
	/** the name in reports and intents, e.g. "value1" */
	public final String key;
	private final int labelResId;
	private final AlarmType setting;
	private final int defaultType;
	/** the format: 1 integer, 2 decimal, 4 custom number, any other value text */
	public int type;
	/** "Add to amount": a number of the field adds to the work unit's amount */
	public boolean addsToAmount;
	private boolean enabled;
	private String label;

	FieldType(String column, String key, int labelResId, AlarmType setting, int defaultType) {
		this.column = column;
		this.key = key;
		this.labelResId = labelResId;
		this.setting = setting;
		this.defaultType = defaultType;
		this.type = defaultType;
	}

	/**
	 * Reads every field's settings again.
	 */
	public static void refresh() {
		for (FieldType f : values()) {
			String prefix = "StampsValue" + (f.ordinal() + 1);
			f.enabled = f.setting.isEnabled();
			f.type = PrefReader.getInt(prefix + ".type", f.defaultType);
			f.addsToAmount = PrefReader.getInt(prefix + ".amount", 0) == 1;
			f.label = PrefReader.getString(prefix + ".label", "");
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getKey() {
		return key;
	}

	public String getLabel(Context context) {
		return label != null && label.length() > 0 ? label : context.getString(labelResId);
	}

	public boolean isNumeric() {
		return type == 1 || type == 2 || type == 4;
	}

	/**
	 * A custom number is entered with a helper next to the input.
	 */
	public boolean hasHelper() {
		return type == 4;
	}

	/**
	 * Numeric fields leave a 0 empty in exports.
	 */
	public boolean hidesZero() {
		return isNumeric();
	}

}
