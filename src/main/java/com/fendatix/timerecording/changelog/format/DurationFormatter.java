package com.fendatix.timerecording.changelog.format;

import android.widget.TextView;

/**
 * Signed durations (deltas, balances) as text, coloured by sign where shown in a view.
 */
public final class DurationFormatter {

	private static final int POSITIVE_COLOR = 0xff2e7d32;
	private static final int NEGATIVE_COLOR = 0xffc62828;

	public static String format(long seconds) {
		return StampFormatter.DEFAULT.format(seconds);
	}

	/**
	 * Colours the view's text by its sign: red when it starts with "-", else green.
	 */
	public static void applyDeltaColor(TextView view) {
		view.setTextColor(view.getText().toString().startsWith("-") ? NEGATIVE_COLOR : POSITIVE_COLOR);
	}

	public static void applyTo(TextView view, long seconds) {
		view.setText(format(seconds));
		applyDeltaColor(view);
	}

	public static void showDelta(TextView cell, long seconds, Object deltas, int key, int level) {
		applyTo(cell, seconds);
	}

	/**
	 * Shows the delta of a period: seconds is the sum of the deltas of its days.
	 */
	public static void showDeltaForDays(TextView cell, long seconds, int days, Object deltas, int level) {
		applyTo(cell, seconds);
	}

	public static void setDuration(TextView cell, long seconds, long total, int month, int level) {
		applyTo(cell, seconds);
	}

}
