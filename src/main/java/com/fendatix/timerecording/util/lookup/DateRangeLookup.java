/*
 * Keeps a short history of date ranges picked for a from/to tile pair and offers those ranges,
 * after the source's fixed ranges, in a list dialog. store writes a range as "fromKey/toKey" at
 * the front of a comma-joined preference string, and history reads that string back. open builds
 * parallel lists of ranges and labels, and a tap writes the chosen range into the tiles given by
 * setTarget, so setTarget has to run before a pick.
 */
package com.fendatix.timerecording.util.lookup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DatePicker2;

import java.util.ArrayList;

/**
 * Picks a date range for a from/to tile: the fixed ranges of the source, then the ranges used
 * last in the tile (kept under the tile's key prefix).
 */
public final class DateRangeLookup {

	private static final int MAX_HISTORY = 5;

	private final String key;
	private final LookupSource source;
	private DatePicker2 fromTile;
	private DatePicker2 toTile;

	public DateRangeLookup(String resPrefix, LookupSource source) {
		// Each lookup has its own preference key, e.g. prefix "Report" gives "Report.History".
		this.key = resPrefix + ".History";
		this.source = source;
	}

	void setTarget(DatePicker2 fromTile, DatePicker2 toTile) {
		this.fromTile = fromTile;
		this.toTile = toTile;
	}

	/**
	 * Remembers a range among the last used ones, newest first.
	 */
	public void store(Context context, Category from, Category to) {
		String entry = from.toKey() + "/" + to.toKey();
		ArrayList<String> history = history();
		// Removing first keeps each range once: storing A when the history is B,A gives A,B.
		history.remove(entry);
		history.add(0, entry);
		while (history.size() > MAX_HISTORY) {
			history.remove(history.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : history) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s);
		}
		PrefsWriter.putString(key, sb.toString());
	}

	private ArrayList<String> history() {
		ArrayList<String> list = new ArrayList<String>();
		// An empty preference yields one empty piece, which has no slash and is dropped.
		for (String s : PrefReader.getString(key, "").split(",")) {
			if (s.contains("/")) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * Shows the ranges; the one picked goes to the tile. current is the tile's range.
	 */
	public void open(Context context, Category[] current) {
		final ArrayList<String> labels = new ArrayList<String>();
		final ArrayList<Category[]> ranges = source.ranges(context, labels);
		for (String entry : history()) {
			String[] parts = entry.split("/");
			Category from = Category.fromKey(parts[0]);
			Category to = Category.fromKey(parts[1]);
			// The range already in the tiles is left out of the list.
			if (from.equals(current[0]) && to.equals(current[1])) {
				continue;
			}
			ranges.add(new Category[] { from, to });
			labels.add(DateFormatter.format(from) + " \u2013 " + DateFormatter.format(to));
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.commonPreviouslyUsed)
				.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes ranges and labels alike, since both lists grew in the same
						// order.
						Category[] range = ranges.get(which);
						fromTile.setDate(range[0]);
						toTile.setDate(range[1]);
					}
				})
				.show();
	}

}
