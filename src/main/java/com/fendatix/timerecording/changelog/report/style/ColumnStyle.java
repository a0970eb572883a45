package com.fendatix.timerecording.changelog.report.style;

import android.view.Gravity;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * Layout of a result table's cells by column: value columns by their alignment, the text
 * columns (task "k", work-unit note "l", day note "m") wrap at a fixed width.
 */
public final class ColumnStyle {

	/**
	 * @param gravity the column's alignment, e.g. Gravity.RIGHT for numbers
	 */
	public static void apply(int gravity, TextView cell) {
		cell.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	public static void applyForKey(ValueFormatter formatter, String key, TextView cell) {
		if ("k".equals(key) || "l".equals(key) || "m".equals(key)) {
			cell.setSingleLine(false);
			cell.setMaxWidth(DimenUtil.dpToPx(240));
			cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}

}
