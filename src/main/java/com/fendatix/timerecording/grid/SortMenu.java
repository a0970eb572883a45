/*
 * Supplies three sort options whose ids 0, 1 and 2 match the sort modes read by buildMatrixTable:
 * default order, descending time and descending amount.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class SortMenu extends OptionList {
	final Context context;
	final String label;
	
	SortMenu(Context context, String label) {
		this.context = context;
		this.label = label;
	}

	@Override
	public final void loadItems() {
		// The label passed to the constructor names the default order inside the parentheses.
		addItemWithText(0,
			context.getString(R.string.commonDefault)+" ("+label+")");
		
		addItemWithText(1,
				context.getString(R.string.commonTotal)+" ("+context.getString(R.string.headerTime)+")");

		addItemWithText(2,context.getString(R.string.headerAmount));
	}
}
