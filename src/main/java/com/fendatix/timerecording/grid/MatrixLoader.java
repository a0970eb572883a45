/*
 * Builds the window-mode matrix table through AsyncTaskBase's runInBackground by calling
 * buildMatrixTable. On success it passes the resulting TableLayout to showTable; on failure it
 * reports the Throwable through ErrorReporter.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;
import android.widget.TableLayout;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class MatrixLoader extends AsyncTaskBase {
	private final MatrixActivity activity;
	
	MatrixLoader(MatrixActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final Object runInBackground() {
		return activity.buildMatrixTable();
	}

	@Override
	public final void onError(Throwable e) {
		ErrorReporter.show(activity.context, e);
	}

	@Override
	public final void onSuccess(Object t) {
		TableLayout view = (TableLayout)t;
		activity.showTable(view);
	}
}
