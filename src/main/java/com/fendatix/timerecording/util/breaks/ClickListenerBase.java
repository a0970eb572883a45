package com.fendatix.timerecording.util.breaks;

import android.view.View;

import com.fendatix.common.util.ClickTarget;

/**
 * Click listener guarded against double taps: a click that the guard blocks is dropped, every
 * other click goes to handleClick.
 */
public abstract class ClickListenerBase implements View.OnClickListener {

	/** The guard shared by all listeners that are not given their own. */
	public static final ClickTarget DEFAULT_TARGET = ClickTarget.getDefault();

	private final ClickTarget guard;

	public ClickListenerBase() {
		this(DEFAULT_TARGET);
	}

	public ClickListenerBase(ClickTarget guard) {
		this.guard = guard;
	}

	@Override
	public final void onClick(View v) {
		if (guard.canClick()) {
			handleClick(v);
		}
	}

	public abstract void handleClick(View v);

}
