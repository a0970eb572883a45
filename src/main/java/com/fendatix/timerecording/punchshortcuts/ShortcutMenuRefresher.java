/*
 * Delayed task posted by storeSelection; it calls the menu listener's callback with no values.
 */
package com.fendatix.timerecording.punchshortcuts;

final class ShortcutMenuRefresher implements Runnable {
	final ShortcutMenuClickListener owner;
	ShortcutMenuRefresher(ShortcutMenuClickListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.callback.onValues();
	}
}
