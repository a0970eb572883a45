package com.fendatix.common.util;

import android.app.Dialog;
import android.content.Context;

import com.fendatix.common.core.BaseDialog;

/**
 * Dialog that builds its own content; it keeps the context it was created with.
 */
public class CustomDialog extends Dialog {

	public final Context context;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/** sizes the window once shown, see BaseDialog.afterShow */
	public void afterShow() {
		BaseDialog.afterShow(this);
	}

	/** whether a titled dialog calls setupExtra while it is built */
	public boolean needsExtraSetup() {
		return false;
	}

	public void setupExtra() {
	}
}
