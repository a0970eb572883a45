package com.fendatix.common.util;

import android.content.Context;

import com.fendatix.common.core.SoftInputHelper;

/**
 * Steps before another activity starts.
 */
public final class ActivityHelper {

	private ActivityHelper() {
	}

	/** closes the soft keyboard, so it does not stay open over the next screen */
	public static void beforeStart(Context context) {
		SoftInputHelper.hide(context);
	}
}
