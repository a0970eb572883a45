/*
 * Opens a report for the day of a clicked search-result row. The row's date and weekday cells
 * carry their TaskRef as the view tag, and the click builds a filter from that date.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TaskRowClickListener extends ClickListenerBase {

	final SearchResultBuilder parent;
	final SearchDialog dialog;
	
	TaskRowClickListener(SearchResultBuilder parent, ClickTarget clickTarget, SearchDialog dialog) {
		super(clickTarget);
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void handleClick(final View v) {
		// The tag must be a TaskRef, as set by the result builder; the dialog's activity and store
		// must be an Activity and a TimeEditHost, or the casts throw.
		final TaskRef task = (TaskRef) v.getTag();
		final Filter filter = Filter.create(1,task.getDate());		
		ReportLauncher.open((Activity) parent.dialog.activity, filter, (TimeEditHost) parent.dialog.store);
	}

}
