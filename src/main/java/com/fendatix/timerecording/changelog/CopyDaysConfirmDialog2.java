/*
 * Confirmation dialog shown before a copy starts; its first button hands control to
 * CopyDaysConfirmAction, which reads the settings of the owning CopyDaysDialog2.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;

final class CopyDaysConfirmDialog2 extends ButtonDialog2 {

	final CopyDaysDialog2 owner;
	
	CopyDaysConfirmDialog2(CopyDaysDialog2 owner, Context context, String title, int ... buttonIds) {
		super(context, title, buttonIds);
		this.owner = owner;
	}

	@Override
	public void onButton1() {
		new CopyDaysConfirmAction(this, owner.context);
	}
}
