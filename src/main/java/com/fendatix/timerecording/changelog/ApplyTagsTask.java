package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.DialogHelper;

import java.util.ArrayList;

/**
 * Saves each selected item as a new punch on the start day of the dialog's current range.
 */
final class ApplyTagsTask extends DatabaseTask {
	final MoveEntriesDialog dialog;
	final ArrayList items;
	final int mode;
	ApplyTagsTask(MoveEntriesDialog dialog, Context context, ArrayList items, int mode) {
		this.dialog = dialog;
		this.items = items;
		this.mode = mode;
		super(context);
	}
	@Override
	public final void run() {
		Filter data = dialog.currentRange();
		for (WorkUnit stamp : (ArrayList<WorkUnit>) items) {
			// The date-time is built from the item's own time, using the mode given to the task.
			DateTimeFormatter now = DateUtil.addMinutes(stamp.getTime(), mode);
			TimeStamp punch = TimeStamp.copyOf(data, stamp, now);
			DbFacade.stampStore.save(dialog.context, data, punch);
		}
	}
	@Override
	public final void onSuccess() {
		// Refreshes the host after all writes, then tells the selection handler, if one is set,
		// that data changed.
		DialogHelper.refreshQuietly(dialog.host);
		if (dialog.selectionHandler != null) {
			dialog.selectionHandler.onValue(null);
		}
	}
}
