/*
 * Binds a click listener to a day-note cell of the search results. A click opens that day through
 * ReportLauncher with Filter.create(1, day), the same day filter BatchTiles and ExportTiles use.
 * Unlike them it sets no SearchHighlight, so no row is marked when the day opens.
 */
package com.fendatix.timerecording.changelog.common.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.Filter;

/**
 * Makes the day note cells of the search results open their day.
 */
public final class DateRangeTiles {

	final Context context;
	final TimeEditHost host;
	final SearchHost searchHost;

	public DateRangeTiles(Context context, TimeEditHost host, SearchHost searchHost) {
		this.context = context;
		this.host = host;
		this.searchHost = searchHost;
	}

	/**
	 * day is final so the anonymous listener captures it. Binding the cell again replaces any
	 * listener set on it before.
	 */
	public final void bind(TextView cell, final Category day) {
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReportLauncher.open(host.getActivity(), Filter.create(1, day), host);
			}
		});
	}

}
