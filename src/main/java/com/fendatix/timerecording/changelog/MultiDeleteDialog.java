/*
 * Confirms the deletion of several checked stamps. It shows one bullet line per entry; on confirm
 * it deletes them by time and sequence number within the dialog's filter, then calls the edit
 * dialog's callback to rebuild or close it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.format.EntryLabels;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SequenceEntry;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

final class MultiDeleteDialog extends ButtonDialog2 {

	final EditStampsDialog host;
	final ArrayList stamps;

	MultiDeleteDialog(EditStampsDialog host, Context c, String t, int[] buttons, ArrayList entries) {
		this.host = host;
		this.stamps = entries;
		super(c, t, buttons);
	}

	@Override
	public final View getContentView() {
		ArrayList lines = new ArrayList();
		for (Object o : stamps) {
			WorkUnit entry = (WorkUnit) o;
			TextView tv = new TextView(host.c);
			String s = EntryLabels.format(host.c, entry);
			tv.setText("\u2022 " + s);
			lines.add(tv);
		}
		return UiHelper.verticalBoxWithPadding(host.c, true, 8, (View[]) lines.toArray(new View[0]));
	}

	@Override
	public final synchronized void onButton1() {
		// Each stamp is passed as its time paired with its sequence number.
		ArrayList list = new ArrayList();
		for (Object o : stamps) {
			WorkUnit entry = (WorkUnit) o;
			list.add(new SequenceEntry(entry.getTime(), entry.getSeqNr()));
		}
		DbTasks.deleteStamps(
				host.c,
				host.stampStore,
				(SequenceEntry[]) list.toArray(new SequenceEntry[list.size()])
				);
		// The callback rebuilds the list from the database and dismisses the edit dialog when no
		// entries remain.
		host.callback.onValue(null);
	}

}
