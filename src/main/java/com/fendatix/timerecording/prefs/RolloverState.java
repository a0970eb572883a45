package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.LicenseHelper;

/**
 * Keeps a stored int per key that decides when an action is allowed again. A stored value of -99
 * blocks that key.
 */
public final class RolloverState {

	/**
	 * Example with max 10, maxNoRollOver 3, version 100 and no stored value: pre becomes 93 and is
	 * stored; 90 >= 93 fails, so the result is false. At version 103, 93 >= 93 holds, so the
	 * result is true. A stored value above now + maxNoRollOver + 1 is reset to now, and the call
	 * returns true.
	 */
	public static boolean checkBookingWindow(LicenseHelper licenseHelper, String key, int max, int maxNoRollOver) {
        boolean allow;
        int pre;

        pre = PrefReader.getInt(key, -1);
        if (pre == -99) {
            allow = false;
        }
        else {
            int now;
            boolean due = false;
            allow = true;
            now = licenseHelper.getVersion();
            if (pre == -1) {
                pre = (now - max) + maxNoRollOver;
                PrefsWriter.putInt(key, pre);
            }
            if ((now - max) >= pre) {
                due = true;
            }
            if (!due && (pre > (now + maxNoRollOver + 1))) {
                // stored value lies too far ahead: reset it to the current value
                PrefsWriter.putInt(key, now);
            }
            else {
                allow = due;
            }
        }
		return allow;
	}

	public static void saveCurrentTime(LicenseHelper licenseHelper, String key) {
		PrefsWriter.putInt(key, licenseHelper.getVersion());
	}

	public static boolean isLocked(String key) {
		// The default of 0 means a key that was never written is not locked.
		return PrefReader.getInt(key, 0) == -99;
	}

}
