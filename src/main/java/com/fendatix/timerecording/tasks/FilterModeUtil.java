/*
 * Tests whether a filter mode flag equals the default value 1.
 */
package com.fendatix.timerecording.tasks;

public final class FilterModeUtil {

	public static boolean isNotDefault(int flag) {
		return !isDefault(flag);
	}

	public static boolean isDefault(int flag) {
		return flag == 1;
	}

}
