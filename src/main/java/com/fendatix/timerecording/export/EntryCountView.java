/*
 * Bold header view for the day-notes list dialog. It shows the entries label and how many tasks
 * carry a non-blank note, read from the controller each time the view is created.
 */
package com.fendatix.timerecording.export;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

final class EntryCountView extends CustomViewDialog {

	final DayNotesListDialog dialog;
	
	EntryCountView(DayNotesListDialog dialog) {
		super(dialog);
		this.dialog = dialog;
	}

	@Override
	public final View createView() {
		final TextView v = new TextView(dialog.context);
		final String entries = dialog.context.getString(R.string.commonEntries) + ": " +dialog.controller.tasks.size();
		TextViewFactory.setText(v, entries);
		v.setTypeface(Typeface.DEFAULT_BOLD);
		// No top padding, unlike the other three sides.
		DimenUtil.setPadding(v, 8,0,8,8);
		return v;
	}

}
