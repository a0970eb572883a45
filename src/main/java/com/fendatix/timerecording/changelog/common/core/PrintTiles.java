/*
 * Attaches a click action to each value cell of the search results; a click opens a report for the
 * day of that cell's work unit. Build one instance per results view, then call bind for every
 * value cell; each cell gets its own listener that holds the shared instance and its segment.
 */
package com.fendatix.timerecording.changelog.common.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.fields.FieldValues;

/**
 * Makes the value cells of the search results open the day of their work unit.
 */
public final class PrintTiles {

	final Context context;
	final TimeEditHost host;
	final SearchHost searchHost;

	public PrintTiles(Context context, TimeEditHost host, SearchHost searchHost) {
		this.context = context;
		this.host = host;
		this.searchHost = searchHost;
	}

	/**
	 * The listener keeps only the segment, so the values and group passed here do not change where
	 * the click leads.
	 */
	public final void bind(TextView cell, FieldValues values, BookingGroup group, BookingSegment entry) {
		cell.setOnClickListener(new ValueCellClickListener(this, entry));
	}

	/**
	 * One listener per cell, so each cell remembers its own segment.
	 */
	static final class ValueCellClickListener implements View.OnClickListener {

		final PrintTiles tiles;
		final BookingSegment entry;

		ValueCellClickListener(PrintTiles tiles, BookingSegment entry) {
			this.tiles = tiles;
			this.entry = entry;
		}

		@Override
		public void onClick(View v) {
			// View type 1 is a day in Filter's numbering, so the report opens on a one-day filter
			// built from the segment's category, in the host's activity.
			ReportLauncher.open(tiles.host.getActivity(), Filter.create(1, entry.getCategory()), tiles.host);
		}
	}

}
