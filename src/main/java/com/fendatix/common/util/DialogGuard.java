package com.fendatix.common.util;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the dialogs that are open from show to dismiss, so they can all be closed at once.
 */
public final class DialogGuard {

	private static final List<Dialog> openDialogs = new ArrayList<Dialog>();

	private DialogGuard() {
	}

	/**
	 * Called before a dialog is shown: drops dialogs that stopped showing without being untracked
	 * (for example when their activity ended).
	 */
	public static synchronized void prepare(Context context) {
		for (Iterator<Dialog> it = openDialogs.iterator(); it.hasNext();) {
			if (!it.next().isShowing()) {
				it.remove();
			}
		}
	}

	public static synchronized void track(Dialog dialog) {
		openDialogs.add(dialog);
	}

	public static synchronized void untrack(Dialog dialog) {
		openDialogs.remove(dialog);
	}

	/** a copy of the tracked dialogs */
	public static synchronized List<Dialog> getOpenDialogs() {
		return new ArrayList<Dialog>(openDialogs);
	}
}
