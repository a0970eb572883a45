/*
 * Declares one callback, onRefresh, taking no arguments and returning nothing.
 */
package com.fendatix.timerecording.util;

public interface Refreshable {
	void onRefresh();
}
