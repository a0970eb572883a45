/*
 * Second confirmation step for deleting old data: shows the date range chosen in the delete
 * dialog's tile and, on the first button, hands control back to that dialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

final class DeleteConfirmDialog extends ButtonDialog2 {

	final DeleteOldDialog dialog;

	DeleteConfirmDialog(DeleteOldDialog container, Context c, String title, int... buttons) {
		this.dialog = container;
		super(c, title, buttons);
	}

	@Override
	public final void onButton1() {
		// runDelete backs up the database first and starts the delete only if that backup reports
		// success.
		dialog.runDelete();
	}

	@Override
	public final View getContentView() {

		// The label shows the last day, getTo(). The delete uses the day after it as its exclusive
		// upper bound.
		String label = dialog
				.c.
				getString(R.string.headerDate)
				+ ": " +
				DateFormatter.formatDate(dialog.r.getFrom())
				+ " \u2013 " +
				DateFormatter.formatDate(dialog.r.getTo())
				;

		TextView statusBox = new TextView(dialog.c);
		statusBox.setText(label);
		DimenUtil.setPadding(statusBox, 8, 8, 8, 8);
		return statusBox;
	}

}
