/*
 * A button dialog whose first button calls Main.restart with a separately kept context instead of
 * the one the dialog is shown with.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.util.ButtonDialog2;

final class RestartRequiredDialog extends ButtonDialog2 {
	final Context restartContext;
	RestartRequiredDialog(Context context, String message, int[] okRes, Context restartContext) {
		super(context, message, okRes);
		this.restartContext = restartContext;
	}
	@Override
	public final void onButton1() {
		Main.restart(restartContext);
	}
}
