package com.fendatix.timerecording.widget;

final class ClickDebounce {

	/**
	 * 0 means no pending click, and both methods set it back to 0 when consuming.
	 */
	static long lastClickTime = 0;

	// true if the previous click was less than 400ms ago; the stored click is reset in that case
	static synchronized boolean isRapidRepeat(long millis) {
		// E.g. clicks at 1000 and 1300 ms: 300 < 400, so this counts as a repeat.
		boolean b = lastClickTime > 0 && (millis - lastClickTime) < 400;
		lastClickTime = b ? 0 : millis;
		return b;
	}

	// true if no other click was registered since the given one
	static synchronized boolean consumePendingClick(long timestamp) {
		if (lastClickTime == timestamp) {
			lastClickTime = 0;
			return true;
		}
		return false;
	}

}
