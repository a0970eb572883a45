/*
 * Runs in the background when the batch note dialog's Save is pressed: it picks the entries to
 * change, runs the matching updater, then refreshes the views or reports back. Dialog modes 2 and
 * 3 use the work-unit note updater and modes 1 and 4 use the day note updater. The two sets don't
 * overlap, so at most one updater runs and any other mode yields 0.
 */
package com.fendatix.timerecording.notesbatch;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.filter.EmptyDayOption;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.util.ArrayList;

final class NoteUpdateTask extends AsyncTaskBase {
	private final ArrayList weekdays;
	private final String noteText;
	/**
	 * Update mode from the spinner (1 replace, 2 fill empty, 3 append), separate from the dialog's
	 * own mode.
	 */
	private final int mode;
	private final boolean skipEmptyDays;
	private final NotesBatchUpdateDialog parent;

	NoteUpdateTask(NotesBatchUpdateDialog parent, Context context, int mode, String noteText, ArrayList weekdays, boolean skipEmptyDays) {
		super(context);
		this.parent = parent;
		this.mode = mode;
		this.noteText = noteText;
		this.weekdays = weekdays;
		this.skipEmptyDays = skipEmptyDays;
	}

	@Override
	public final Object runInBackground() {
		ArrayList records;
		// When the dialog works on existing notes, the caller's records are used instead of
		// loading the date range.
		if(parent.hasExistingNotes()) {
			records = this.parent.params.items;
		}
		else {
			Category from = parent.dateRangeWidget.getFrom();
			Category end = parent.dateRangeWidget.getEndExclusive();
			// one entry per day, with its work units and day note, as both updaters read them
			records = TaskRef.load(from, end, DbFacade.stampStore.query(from, end), SummaryOptions.DEFAULT, EmptyDayOption.ALL_DAYS);
		}
		int result = 0;
		if(this.parent.isWorkUnitMode()) {
			TaskNoteUpdater taskNoteUpdater = new TaskNoteUpdater(parent.context,this.mode,parent.selectedTask,this.noteText);
			result = taskNoteUpdater.applyNotes(records);
		}

		if(this.parent.mode==1 || this.parent.mode==4) {
			CategoryNoteUpdater catNoteUpdater = new CategoryNoteUpdater(parent.context,this.mode,this.noteText,this.weekdays,this.skipEmptyDays);
			result = catNoteUpdater.applyNotes(records);
		}
		return result;
	}

	@Override
	public final void onError(Throwable e) {
		super.handleError(e);
	}

	@Override
	public final void onSuccess(Object res) {
		// With existing notes, the caller's callback receives null and the dialog closes.
		// Otherwise the dialog stays open, the views are refreshed, the date range lookup is
		// reopened and the count is shown.
		if(this.parent.hasExistingNotes()) {
			this.parent.params.callback.onValue(null);
			parent.dismiss();
			return;
		}
		DialogHelper.refreshAfterEdit(this.parent.host);
		if(this.parent.host.getCurrentRecord()!=null) {
			DialogHelper.refreshAfterEdit(this.parent.host.getCurrentRecord());
		}
		this.parent.dateRangeWidget.openLookup(this.parent.context);
		// The boxed int from runInBackground counts days for day notes and segments for work-unit
		// notes.
		int count = (Integer)res;
		MessageDialogs.showMessageRes(
				this.parent.context,
				StringUtils.format(this.parent.context,R.string.commonUpdateDone,count),
				R.string.buttonOk
		);
	}
}
