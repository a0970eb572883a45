package com.fendatix.timerecording.util.cache;

/**
 * Receives the value picked from a stored setting.
 */
public abstract class SettingCallback {

	public abstract void onResult(Object value);

}
