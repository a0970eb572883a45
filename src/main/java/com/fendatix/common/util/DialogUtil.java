package com.fendatix.common.util;

import android.app.Activity;
import android.app.Dialog;

import com.fendatix.timerecording.util.Refreshable;

/**
 * Closing dialogs whose window may already be gone.
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/**
	 * Dismisses the dialog if it shows. A window that has gone with its activity is ignored.
	 */
	public static void dismiss(Dialog dialog) {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// not attached to the window manager any more
		}
	}

	public static void close(Dialog dialog) {
		dismiss(dialog);
	}

	public static void dismissSafely(Dialog dialog) {
		dismiss(dialog);
	}

	/**
	 * Lets an activity that is Refreshable reload its screen, on its main thread.
	 */
	public static void refreshActivity(final Activity activity) {
		if (activity instanceof Refreshable && !activity.isFinishing()) {
			activity.runOnUiThread(new RefreshRunnable((Refreshable) activity));
		}
	}

	static final class RefreshRunnable implements Runnable {
		final Refreshable target;

		RefreshRunnable(Refreshable target) {
			this.target = target;
		}

		@Override
		public void run() {
			target.onRefresh();
		}
	}
}
