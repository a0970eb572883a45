/*
 * Builds an on-screen TableLayout that shows the report transposed: each row the builder writes
 * becomes a column, so the cell at column index n of every incoming row lands in TableRow n.
 * TableRows are created lazily in addCell and kept in a list. They are attached to the table only
 * when result is called, so result must come after all rows are written.
 */
package com.fendatix.timerecording.grid;

import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.tasks.RowColors;

import java.util.ArrayList;

public final class FlatGridWriter extends TableReportWriter {

    final ReportBuilder o;

    /**
     * Indexed by columnIndex: entry n collects the nth cell of every incoming row.
     */
    private ArrayList<TableRow> rows;
    
    public FlatGridWriter(ReportBuilder o) {
        super(o);
        this.o = o;
        rows = new ArrayList<TableRow>();
    }

    @Override
    public final Object addCell(String id, String value, int alignment, boolean bold, FilterLabel item) {
        int cellColor = 0;
        columnIndex++;

        // create new row

        if (rows.size()<=columnIndex) {
            // Only the first incoming row grows the list. Later rows reuse the same TableRows, so
            // the third cell of each row is appended to rows.get(2).
            rows.add(new TableRow(o.context));
        }
        final boolean hasTaskColor = RowColors.hasTaskColor;
        final TableRow trCurrent = rows.get(columnIndex);

        final TextView tv = createTextView(value, alignment, bold, rowIndex%2==0 ? stripeE : stripeD, columnIndex==0);

        int color = columnIndex%2==0 ? stripeC : stripeA;
        if (hasTaskColor) {
            // With task colors on, the item's own color replaces the stripe colour. Title cells
            // have no item and get 0.
            color = item!=null ? RowColors.getColorValueOf(item) : 0;
        }

        // center the first column

        if (columnIndex==0) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // first row has fixed widths and a custom text size

        if (rowIndex==0 && columnIndex>0) {
            // With task colors on, cellColor stays 0, so the header cell gets no background of its
            // own.
            if (!hasTaskColor) {
                cellColor = color;
            }
            tv.setWidth(textColumnWidth);
            tv.setMaxWidth(textColumnWidth);
            if (cellColor!=0) {
                tv.setBackgroundColor(cellColor);
            }
            tv.setTextSize(largeTextSize);
            tv.setGravity(Gravity.LEFT);
        }

        // all other columns in all rows

        else {
            if (!hasTaskColor) {
                tv.setBackgroundColor(color);
            }
        }
        
        trCurrent.addView(tv);
        // The whole TableRow takes the colour of the cell added last, so each later row overrides
        // the colour set by earlier ones.
        trCurrent.setBackgroundColor(color);

        return tv;
    }

    @Override
    public final void startRow(int rowId) {
        // Each builder row only advances the counters; the cells themselves are placed by their
        // column index.
        nextRow();
    }

    @Override
    public final void endRow() {
        // nothing
    }

    @Override
    public final Object result() {
        // Attaching happens here, after every row is complete, because cells keep being appended
        // to these rows until the end.
        for (TableRow trCurrent : rows) {
            table.addView(trCurrent);
        }
        return table;
    }
}
