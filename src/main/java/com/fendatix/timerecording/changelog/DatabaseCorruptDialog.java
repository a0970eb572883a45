/*
 * Two-button dialog for a corrupt database. The positive action exits the app, and the negative
 * action opens the owning reporter's error-log dialog instead.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.util.ButtonDialog;

final class DatabaseCorruptDialog extends ButtonDialog {
	final ErrorReporter owner;
	
	DatabaseCorruptDialog(ErrorReporter owner, Context context, String title, int ... buttonResIds) {
		super(context, title, buttonResIds);
		this.owner = owner;
	}
	@Override
	public final void onPositive() {
		Main.exitApp(owner.context);
	}
	@Override
	public final void onNegative() {
		owner.showDialog();
	}
}
