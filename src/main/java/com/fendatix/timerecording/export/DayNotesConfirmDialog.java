/*
 * Confirmation dialog shown before day notes are removed. Its body shows the day-note label with
 * the number of filtered tasks, and its first button runs the controller's save, which deletes the
 * note for each task's date.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

final class DayNotesConfirmDialog extends ButtonDialog2 {

	final DayNotesController owner; 
	
	DayNotesConfirmDialog(DayNotesController owner, Context context, int... buttons) {
		this.owner = owner;
		super(context, R.string.commonDelete, buttons);
	}

	@Override
	public final View getContentView() {
		String info = owner.context.getString(R.string.headerNoteDay) + ": " + owner.tasks.size();
		TextView v = new TextView(owner.context);
		v.setText(info);
		DimenUtil.setPadding(v, 8,8,8,8);
		return v;
	}
	
	@Override
	public final void onButton1() {
		owner.save();
	}

}
