/*
 * Reads geofence detail values from an indexed list stored under GeofenceConfig.details. Indexes 0
 * and 1 hold check-in and check-out levels limited to 1..120 with fallback 5, and index 2 holds
 * the flag sum written by the settings panel.
 */
package com.fendatix.timerecording.geofence;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class GeofenceDetails {

	private static final int DEFAULT = 5;

	static boolean isValidDetail(int v) {
		return v>0 && v<=120;
	}

	private static int readDetail(int index) {
        int val = PrefReader.getIntAt("GeofenceConfig.details", index);
		if (!isValidDetail(val)) {
			val = DEFAULT;
		}
		return val;
	}

	public static int getDetailLevel() {
		return readDetail(0);
	}

	/**
	 * Index 1 is read only when the key exists; otherwise the check-in value at index 0 is reused.
	 */
	public static int getDetailLevelOrDefault() {
		if (PrefReader.contains("GeofenceConfig.details")) {
			return readDetail(1);
		}
		return readDetail(0);
	}

	public static int getDetailLimit() {
        int val = PrefReader.getIntAt("GeofenceConfig.details", 2);
		// A value of 0 becomes 3, so no ticked flags reads back as flags 1 and 2 set.
		if (val==0) {
			val = 3;
		}
		return val;
	}

}
