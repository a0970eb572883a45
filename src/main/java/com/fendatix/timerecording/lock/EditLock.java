package com.fendatix.timerecording.lock;

import android.content.Context;

import com.fendatix.timerecording.sync.MultiDeviceSync;

/**
 * Tells whether the data on this device may be edited. A device that receives its data from
 * another one through multi-device sync keeps it read-only.
 */
public final class EditLock {

	public static boolean isLocked(Context context) {
		return MultiDeviceSync.isSlave(context);
	}

}
