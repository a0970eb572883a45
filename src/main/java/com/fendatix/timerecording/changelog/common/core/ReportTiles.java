/*
 * Attaches a click action to each task cell of the search results; a click creates the export
 * report dialog for the day of that cell's work unit. Call bind once for each task cell.
 */
package com.fendatix.timerecording.changelog.common.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;

/**
 * Makes the task cells of the search results open the reports for the work unit's day.
 */
public final class ReportTiles {

	final Context context;
	final TimeEditHost host;
	final SearchHost searchHost;

	public ReportTiles(Context context, TimeEditHost host, SearchHost searchHost) {
		this.context = context;
		this.host = host;
		this.searchHost = searchHost;
	}

	/**
	 * The segment is final because the anonymous listener captures it; each cell's listener reads
	 * its own segment when clicked.
	 */
	public final void bind(TextView cell, BookingGroup group, final BookingSegment entry) {
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 gives a one-day filter on the segment's category.
				new ExportReportDialog(host, Filter.create(1, entry.getCategory()));
			}
		});
	}

}
