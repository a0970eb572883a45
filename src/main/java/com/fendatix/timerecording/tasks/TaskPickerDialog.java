/*
 * Opens the category picker for a booking segment, limiting tasks to the segment's refId and
 * titling it with the segment's start key. The choice goes to a DialogCallback that receives the
 * host, filter, segment, optional callback and forceCommit flag.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.TitleFormatter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

public final class TaskPickerDialog {


	/**
	 * Uses the host's own filter, no callback, and forceCommit set to true.
	 */
	public static void show(TimeEditHost mainView, BookingSegment bookingSegment) {
		showWithCallback(mainView, mainView.getFilter(), bookingSegment, null, true);
	}

	public static void showWithCallback(final TimeEditHost mainView, Filter filter, BookingSegment bookingSegment, final ObjectCallback callCallback, final boolean forceCommit) {		
		final Context context = mainView.getContext();
		final int clientId = bookingSegment.refId;
		TaskCallback taskCb = new DialogCallback(callCallback, forceCommit, mainView, clientId, context, filter, bookingSegment);
		// The flag passed to the title formatter is true when the host's filter is not the main
		// one.
		boolean isMainFilter = !mainView.getFilter().isMain();
		String title = TitleFormatter.format(context, R.string.commonTask, bookingSegment.getStartKey(), isMainFilter);
		TaskFilter f = new TaskFilter(clientId);
		TaskSelectionParams p = new TaskSelectionParams(2, title, f, taskCb);
		CategorySelectionDialog tsd = new CategorySelectionDialog(context, p);
	}

}
