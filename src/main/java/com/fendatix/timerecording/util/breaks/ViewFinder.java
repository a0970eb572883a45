package com.fendatix.timerecording.util.breaks;

import android.app.Dialog;
import android.view.View;

/**
 * Finds views by id in a dialog or below a view.
 */
public final class ViewFinder {

	private final Dialog dialog;
	private final View root;

	public ViewFinder(Dialog dialog) {
		this.dialog = dialog;
		this.root = null;
	}

	public ViewFinder(View root) {
		this.dialog = null;
		this.root = root;
	}

	/** the view with the id, or null */
	public View findView(int id) {
		return dialog != null ? dialog.findViewById(id) : root.findViewById(id);
	}

}
