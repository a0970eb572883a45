/*
 * Background search job: it builds a task filter from the dialog's two selections, computes
 * entries for the dialog's date range and passes the list to the callback.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.util.ArrayList;

final class SearchLoadTask extends AsyncTaskBase {

	final SearchDialog dialog;
	final SearchCallback callback;

	SearchLoadTask(SearchDialog dialog, Context context, SearchCallback callback) {
		super(context);
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final Object runInBackground() {
		TaskFilter tf = new TaskFilter(dialog.searchParams.primarySelection, dialog.searchParams.secondarySelection);
		// The range runs from getFrom up to getEndExclusive, so the end is excluded; the filter
		// controller is passed in alongside the task filter.
		return SummaryCalculator.calculateEntries(
			dialog.dateRange.getFrom(),dialog.dateRange.getEndExclusive(),
			new SummaryOptions(tf, dialog.tileController));
	}

	@Override
	public final void onSuccess(Object result) {
		// The cast requires the value that reaches here to be an ArrayList; any other type throws
		// ClassCastException.
		callback.onResult((ArrayList)result);
	}
}
