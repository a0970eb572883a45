package com.fendatix.timerecording.util.breaks;

import android.view.View;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;

/**
 * Long-click listener guarded like ClickListenerBase. A long click always counts as consumed.
 */
public abstract class LongClickListenerBase implements View.OnLongClickListener {

	private final ClickTarget guard = ClickListenerBase.DEFAULT_TARGET;

	/**
	 * Makes the view react to long clicks.
	 */
	public static void prepare(TextView view) {
		view.setLongClickable(true);
	}

	@Override
	public final boolean onLongClick(View v) {
		if (guard.canClick()) {
			handleLongClick(v);
		}
		return true;
	}

	public abstract void handleLongClick(View v);

}
