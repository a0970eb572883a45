/*
 * Runs after a shortcut picked from the main-screen popup has been punched successfully. It
 * refreshes that screen through DialogHelper.refreshQuietly.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.ObjectCallback;

final class ShortcutMenuCallback implements ObjectCallback {
	final ShortcutMenuItemListener2 listener;
	ShortcutMenuCallback(ShortcutMenuItemListener2 listener) {
		this.listener = listener;
	}
	@Override
	public void onValue(Object value) {
		DialogHelper.refreshQuietly(listener.screen);
	}
}
