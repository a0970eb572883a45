/*
 * Callback interface that receives one int value from its caller.
 */
package com.fendatix.timerecording.tasks;

public interface IntCallback {
	void onValue(int value);
}
