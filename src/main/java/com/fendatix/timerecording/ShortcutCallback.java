/*
 * Adapts a varargs result into ShortcutDispatcherActivity.onDispatchResult by expecting exactly
 * two values: an Integer status and a String text.
 */
package com.fendatix.timerecording;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.timerecording.util.VarargsCallback;

final class ShortcutCallback implements VarargsCallback {

	final ShortcutDispatcherActivity activity;

	ShortcutCallback(ShortcutDispatcherActivity s) {
		this.activity = s;
	}

	@Override
	public void onValues(Object... objects) {
		final boolean success;
		// Only the Integer 1 counts as success: (1, "ok") succeeds, while (0, "x"), ("1", "ok") or
		// a three-value call fail.
		if (ArrayUtils.length(objects) == 2 && objects[0] instanceof Integer) {
			success = objects[0].equals(Integer.valueOf(1));
		} else {
			success = false;
		}

		final String result;
		// The text is checked separately, so a failed status can still carry its message.
		if (ArrayUtils.length(objects) == 2 && objects[1] instanceof String) {
			result = (String)objects[1];
		} else {
			result ="-no status text-";
		}

		activity.onDispatchResult(success, result);
	}
}
