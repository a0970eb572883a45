package com.fendatix.common.util;

import android.app.Activity;
import android.app.Dialog;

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
	 * Builds the activity anew, on its main thread, so that it shows the settings as they are now:
	 * theme, language, time zone and first day of the week.
	 */
	public static void refreshActivity(final Activity activity) {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new RecreateRunnable(activity));
		}
	}

	static final class RecreateRunnable implements Runnable {
		final Activity target;

		RecreateRunnable(Activity target) {
			this.target = target;
		}

		@Override
		public void run() {
			target.recreate();
		}
	}
}
