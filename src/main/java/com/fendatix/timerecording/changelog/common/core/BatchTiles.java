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
 * Makes the check-in and check-out cells of the search results open their day, remembering the
 * stamp, so the rerun search marks its row.
 */
public final class BatchTiles {

	final Context context;
	final TimeEditHost host;
	final SearchHost searchHost;

	public BatchTiles(Context context, TimeEditHost host, SearchHost searchHost) {
		this.context = context;
		this.host = host;
		this.searchHost = searchHost;
	}

	/**
	 * @param type 10 for the segment's check-in cell, 20 for its check-out cell
	 */
	public final void bind(TextView cell, BookingGroup group, BookingSegment entry, int type) {
		cell.setOnClickListener(new StampCellClickListener(this, entry, type));
	}

	static final class StampCellClickListener implements View.OnClickListener {

		final BatchTiles tiles;
		final BookingSegment entry;
		final int type;

		StampCellClickListener(BatchTiles tiles, BookingSegment entry, int type) {
			this.tiles = tiles;
			this.entry = entry;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			SearchHighlight.set(entry.getCategory(),
					type == 20 ? entry.getEndKey() : entry.getStartKey());
			ReportLauncher.open(tiles.host.getActivity(), Filter.create(1, entry.getCategory()), tiles.host);
		}
	}

}
