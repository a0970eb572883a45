package com.fendatix.timerecording.storage.panel;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbChecker;
import com.fendatix.timerecording.pro.R;

/**
 * Tells what a restore replaces: the number of stamps and day notes stored now, and that this
 * cannot be undone.
 */
public final class InfoPanel {

	public final TextView view;

	public InfoPanel(Context context) {
		int[] rows = DbChecker.countRows(DatabaseManager.getInstance().getDatabase());
		view = new TextView(context);
		view.setText(context.getString(R.string.restoreInfoCurrent)
				.replace("{1}", Integer.toString(rows[0]))
				.replace("{2}", Integer.toString(rows[1]))
				+ "\n" + context.getString(R.string.commonCannotUndo));
	}

}
