/*
 * Wires a text view as the lookup link of a from/to tile pair: binding first hands the tiles to
 * the lookup so its dialog can set them, and each click opens the lookup with the tiles' dates at
 * that moment.
 */
package com.fendatix.timerecording.util.lookup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.util.breaks.DatePicker2;

/**
 * Connects the lookup link of a from/to tile with its date range lookup.
 */
public final class LookupBinder {

	public static void bind(TextView lookupView, final Context context, final DateRangeLookup lookup,
			final DatePicker2 fromTile, final DatePicker2 toTile) {
		lookup.setTarget(fromTile, toTile);
		lookupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookup.open(context, new Category[] { fromTile.date, toTile.date });
			}
		});
	}

}
