package com.fendatix.timerecording.changelog.widgets.table;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Creates the bare text views that labels and table cells start from.
 */
public final class TableCellFactory {

    /**
     * A text view centred vertically, so it lines up with the other cells of its row.
     */
    public static TextView createTextView(Context ctx) {
        TextView result = new TextView(ctx);
        result.setGravity(Gravity.CENTER_VERTICAL);
        return result;
    }
}
