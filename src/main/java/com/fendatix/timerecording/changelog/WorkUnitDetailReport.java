/*
 * Loads the booking segments that match the host's current filter, then lets the user pick some of
 * them and mail a plain-text detail report. The dialog reads the context, the segments and the
 * period start from this object, and uses its two static and instance helpers to format time
 * ranges and labelled lines.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.List;

public final class WorkUnitDetailReport {

	final Context context;
	private final BookingGroup dataStore;
	/**
	 * Raw list of BookingSegment objects taken once in the constructor; the dialog builds one
	 * checkbox per element.
	 */
	final List workUnits;
	final Category reportConfig;

	public WorkUnitDetailReport(final Context context, TimeEditHost timeEditHost) {
		this.context = context;
		// The filter is read twice from the host; the segments come from the query result and the
		// period start from the filter's start.
		dataStore = BookingGroup.fromQuery(timeEditHost.getFilter());
		workUnits = dataStore.getSegments();
		reportConfig = timeEditHost.getFilter().start;
	}

	/**
	 * The empty list is shared with the dialog, which adds a checkbox per segment when building
	 * its content and reads their states on OK.
	 */
	public final void showSelectionDialog() {
		final ArrayList checks = new ArrayList();
		WorkUnitSelectionDialog dialog = new WorkUnitSelectionDialog(this,
		    context, new int[] { R.string.buttonOk, R.string.buttonCancel},
		    checks);
	}

	/**
	 * Start and end both go through PunchTimeFormatter and are joined by a hyphen; it is static so
	 * the checkbox labels and the mail body use the same format.
	 */
	static void appendTimeRange(StringBuilder buf, BookingSegment segment) {
		buf.append(PunchTimeFormatter.formatTime(segment.getStartKey()));
		buf.append("-");
		buf.append(PunchTimeFormatter.formatTime(segment.getEndKey()));
	}

	/**
	 * Writes "Label: value" followed by a newline, with the label taken from a string resource
	 * through the stored context.
	 */
	final void appendLine(StringBuilder buf, final int resId, final String value) {
		buf.append(context.getString(resId)).append(": ").append(value).append("\n");
	}

}
