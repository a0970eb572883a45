package com.fendatix.timerecording.util.breaks;

import android.view.View;

import com.fendatix.common.util.ClickTarget;

/**
 * Long-click listener guarded like ClickListenerBase, whose hook tells whether it consumed the
 * long click.
 */
public abstract class ClickListenerBase2 implements View.OnLongClickListener {

	private final ClickTarget guard = ClickListenerBase.DEFAULT_TARGET;

	@Override
	public final boolean onLongClick(View v) {
		return guard.canClick() && onLongClicked(v);
	}

	public abstract boolean onLongClicked(View v);

}
