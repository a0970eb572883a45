package com.fendatix.timerecording.util.recent;

/**
 * Receives the value picked in a StoredValuesPicker.
 */
public abstract class ValueCallback {

	public abstract void onValueChanged(Object obj);

}
