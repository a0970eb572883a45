package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Cells of the app's tables: text cells with the table padding, and the empty cells that keep a
 * row off the left and right edge.
 */
public final class CellFactory {

	private final Context context;

	public CellFactory(Context context) {
		this.context = context;
	}

	private static int dp(Context context, int value) {
		return Math.round(value * context.getResources().getDisplayMetrics().density);
	}

	private View spacer(int widthDp) {
		View v = new View(context);
		v.setMinimumWidth(dp(context, widthDp));
		return v;
	}

	public View createLeft() {
		return spacer(4);
	}

	public View createRight() {
		return spacer(8);
	}

	public static TextView newTextView(Context context) {
		TextView cell = new TextView(context);
		int pad = dp(context, 4);
		cell.setPadding(pad, pad / 2, pad, pad / 2);
		return cell;
	}

}
