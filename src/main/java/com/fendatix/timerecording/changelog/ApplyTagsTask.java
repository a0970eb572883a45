/*
 * Runs as a DatabaseTask over the stamps chosen in MoveEntriesDialog. run writes one update per
 * stamp through DbFacade.stampStore. onSuccess then refreshes the dialog's host without a prompt
 * and passes null to the dialog's selection handler, if one is set.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.DialogHelper;

import java.util.ArrayList;

/**
 * Moves each selected stamp by the minutes, on the start day of the dialog's current range.
 */
final class ApplyTagsTask extends DatabaseTask {
	final MoveEntriesDialog dialog;
	final ArrayList items;
	/**
	 * Offset in minutes handed to DateUtil.addMinutes for every stamp, e.g. 15 turns an 08:00
	 * stamp into 08:15.
	 */
	final int mode;
	ApplyTagsTask(MoveEntriesDialog dialog, Context context, ArrayList items, int mode) {
		this.dialog = dialog;
		this.items = items;
		this.mode = mode;
		super(context);
	}
	@Override
	public final void run() {
		// The range is read once before the loop, so every update in this run is keyed on the same
		// Filter and start day.
		Filter data = dialog.currentRange();
		for (WorkUnit stamp : (ArrayList<WorkUnit>) items) {
			DateTimeFormatter now = DateUtil.addMinutes(stamp.getTime(), mode);
			// The request carries the stamp's old time and type together with the shifted time, so
			// the store can find the old entry and move it.
			SlotRequest punch = new SlotRequest(data.start, stamp.getTime(), stamp.getType(), now);
			DbFacade.stampStore.applyUpdate(dialog.context, data, punch, UpdateMode.DEFAULT);
		}
	}
	@Override
	public final void onSuccess() {
		DialogHelper.refreshQuietly(dialog.host);
		if (dialog.selectionHandler != null) {
			dialog.selectionHandler.onValue(null);
		}
	}
}
