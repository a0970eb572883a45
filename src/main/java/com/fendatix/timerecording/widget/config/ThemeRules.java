package com.fendatix.timerecording.widget.config;

import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

/**
 * The stored widget theme ("WidgetTheme"): slot 0 switches it on, slots 1 to 8 hold the values
 * of indexes 0 to 7 (see WidgetTheme); 0 means not set.
 */
public final class ThemeRules {

	private final ColorCorrectionPrefs prefs = ColorCorrectionPrefs.open("WidgetTheme");

	public boolean isEnabled() {
		return prefs.getInt(0) == 1;
	}

	public int get(int index) {
		return prefs.getInt(index + 1);
	}

	/** true when any of the indexes has a value */
	public boolean hasAny(int... indexes) {
		for (int index : indexes) {
			if (get(index) != 0) {
				return true;
			}
		}
		return false;
	}

	void setEnabled(boolean enabled) {
		prefs.putBoolean(0, enabled);
	}

	void set(int index, int value) {
		prefs.putInt(index + 1, value);
	}

	void save() {
		prefs.save();
	}
}
