package com.fendatix.timerecording.util.ui;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Arrows for the rows of a table whose order the user sets: the first moves its row one place up,
 * the second one place down.
 */
public final class ColumnHelper {

    final Context context;

    public ColumnHelper(Context context) {
        this.context = context;
    }

    public TextView createFirst() {
        return createArrow("\u25b2", -1);
    }

    public TextView createSecond() {
        return createArrow("\u25bc", 1);
    }

    private TextView createArrow(String symbol, int step) {
        TextView arrow = TextViewFactory.createPlainText(context, symbol);
        DimenUtil.setPadding(arrow, 12, 8, 12, 8);
        TextViewFactory.setLinkColor(arrow);
        arrow.setOnClickListener(new MoveRowListener(step));
        return arrow;
    }

    static final class MoveRowListener extends ClickListenerBase {

        final int step;

        MoveRowListener(int step) {
            this.step = step;
        }

        /**
         * The arrow's row changes place with its neighbour; the first row cannot move up, nor
         * the last one down.
         */
        @Override
        public void handleClick(View v) {
            TableRow row = (TableRow) v.getParent();
            TableLayout table = (TableLayout) row.getParent();
            int from = table.indexOfChild(row);
            int to = from + step;
            if (to >= 0 && to < table.getChildCount()) {
                table.removeViewAt(from);
                table.addView(row, to);
            }
        }
    }

}
