package com.fendatix.common.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard.
 */
public final class SoftInputHelper {

	private SoftInputHelper() {
	}

	/** for the focused view of the activity behind the context, if there is one */
	public static void hide(Context context) {
		Context c = context;
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		if (c instanceof Activity) {
			hide(context, ((Activity) c).getCurrentFocus());
		}
	}

	/** for the dialog's window */
	public static void hideFor(Dialog dialog) {
		View decor = dialog.getWindow() != null ? dialog.getWindow().peekDecorView() : null;
		hide(dialog.getContext(), decor);
	}

	private static void hide(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
