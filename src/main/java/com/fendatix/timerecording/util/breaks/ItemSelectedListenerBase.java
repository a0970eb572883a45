package com.fendatix.timerecording.util.breaks;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener that hands on the selected position. The selection a spinner reports when it
 * is first laid out is passed on only when asked for.
 */
public abstract class ItemSelectedListenerBase implements AdapterView.OnItemSelectedListener {

	private boolean skipNext;

	public ItemSelectedListenerBase() {
		this(false);
	}

	/**
	 * @param handleInitial whether the initial selection goes to onItemSelected too
	 */
	public ItemSelectedListenerBase(boolean handleInitial) {
		this.skipNext = !handleInitial;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (skipNext) {
			skipNext = false;
			return;
		}
		onItemSelected(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	public abstract void onItemSelected(int position);

}
