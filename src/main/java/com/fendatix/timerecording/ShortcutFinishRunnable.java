/*
 * Finishes the shortcut dispatcher activity when run.
 */
package com.fendatix.timerecording;

final class ShortcutFinishRunnable implements Runnable {
	final ShortcutDispatcherActivity activity;

	ShortcutFinishRunnable(ShortcutDispatcherActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.finish();
	}
}
