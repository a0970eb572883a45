package com.fendatix.timerecording.mdsync;

import android.content.Context;

import com.fendatix.timerecording.PrefsHelper;

/**
 * The multi-device sync settings of this device.
 */
public final class SyncSettings {

	/** True when the device takes part in multi-device sync (any device type but none). */
	public static boolean isEnabled(Context context) {
		return PrefsHelper.getDeviceMode(context) != 0;
	}

}
