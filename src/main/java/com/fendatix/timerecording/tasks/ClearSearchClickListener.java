/*
 * Clear-button handler for QuickSearchBar: empties its input, which also notifies the TextWatcher
 * registered on that field.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ClearSearchClickListener extends ClickListenerBase {

	final QuickSearchBar bar;
	ClearSearchClickListener(QuickSearchBar bar) {
		this.bar = bar;
	}

	@Override
	public final void handleClick(View v) {
		bar.input.setText("");
	}

}
