/*
 * Binds a click listener to the note cells of the search results. A click first stores the work
 * unit's day and start key in SearchHighlight, then opens that day through ReportLauncher with
 * Filter.create(1, ...) on the unit's category. The stored pair lets the opened day mark the
 * unit's row.
 */
package com.fendatix.timerecording.changelog.common.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.changelog.report.style.SearchHighlight;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;

/**
 * Makes the note cells of the search results open the work unit's day, remembering the unit so
 * the search run again marks its row.
 */
public final class ExportTiles {

	final Context context;
	final TimeEditHost host;
	final SearchHost searchHost;

	public ExportTiles(Context context, TimeEditHost host, SearchHost searchHost) {
		this.context = context;
		this.host = host;
		this.searchHost = searchHost;
	}

	public final void bind(TextView cell, BookingGroup group, final BookingSegment entry) {
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The highlight is set before the day opens, so it is in place once that day is
				// shown. The start key is the one BatchTiles uses for a check-in cell (type 10).
				SearchHighlight.set(entry.getCategory(), entry.getStartKey());
				ReportLauncher.open(host.getActivity(), Filter.create(1, entry.getCategory()), host);
			}
		});
	}

}
