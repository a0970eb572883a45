/*
 * Builds the on-screen grid row by row into a TableLayout, keeping the report's row order. Each
 * startRow opens a new TableRow, and endRow styles it and attaches it. Cell colours depend on the
 * row id given to startRow. Label rows are styled as a block in endRow, once all their cells
 * exist. addFooter inserts a blank row and an hours-per-day caption between the other rows.
 */
package com.fendatix.timerecording.grid;

import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.pro.R;

public final class SectionGridWriter extends TableReportWriter {

    final ReportBuilder o;

    /**
     * Row id of the open row; it picks the colours in addCell and endRow.
     */
    protected int currentType;
    protected TableRow currentRow;

    public SectionGridWriter(ReportBuilder o) {
        super(o);
        this.o = o;
    }

    @Override
    public final void startRow(int rowId) {
        nextRow();
        currentType = rowId;
        currentRow = new TableRow(o.context);
    }

    // label rows: task, customer, extra1, extra2
    private static boolean isWideRow(int rowId) {
        return rowId==2 || rowId==1 || rowId==8 || rowId==9;
    }

    @Override
    public final Object addCell(String id, String value, int alignment, boolean bold, FilterLabel item) {
        columnIndex++;
        // Text colour alternates by column: stripeD on even indexes and stripeE on odd ones.
        TextView tv = createTextView(value, alignment, bold, columnIndex%2==0 ? stripeD : stripeE, columnIndex==0);
        currentRow.addView(tv);
        if (!isWideRow(currentType)) {
            int color;
            switch(currentType) {
                case 3 : color = stripeC; break;
                // Day rows alternate backgrounds by row index: rowIndex 1 gets stripeC and
                // rowIndex 2 gets stripeA.
                case 7 : color = rowIndex%2==1 ? stripeC : stripeA; break;
                case 4 : color = stripeA; break;
                case 6 : color = stripeA; break;
                case 5 : color = stripeC; break;
                default : return tv; // no color applied
            }
            tv.setBackgroundColor(color);
        }
        return tv;
    }

    @Override
    public final void endRow() {
        final int sx;
        if (isWideRow(currentType)) {
            sx = currentRow.getChildCount();
            for (int xi=1;xi<sx;xi++) { // only after first column
                TextView item = (TextView)currentRow.getChildAt(xi);
                // Even columns get stripeA and odd columns get stripeB, so column 1 is B and
                // column 2 is A.
                int color = xi%2==0 ? stripeA : stripeB;

                // set width and background

                item.setWidth(firstColumnWidth);
                item.setMaxWidth(firstColumnWidth);
                // A fixed width with three lines lets long labels wrap inside the column.
                item.setLines(3);
                item.setBackgroundColor(color);

                // custom font size

                item.setTextSize(largeTextSize);
            }
        }
        else if (currentType==7) {
            // totals row colors are already set, adjust colors for rows only
            currentRow.setBackgroundColor(rowIndex%2==1 ? stripeC : stripeA);
        }
        // Every row is attached here, whatever its type.
        table.addView(currentRow);
    }

    @Override
    public final Object result() {
        // Rows are already attached in endRow, so result only hands back the table.
        return table;
    }

    @Override
    public final void addFooter() {
        // empty row
        currentRow = new TableRow(o.context); // create row
        TextView tvEmpty = new TextView(o.context);
        currentRow.addView(tvEmpty);
        // These rows bypass startRow, so rowIndex does not change and the day-row striping stays
        // the same.
        table.addView(currentRow);

        // hours per day caption
        currentRow = new TableRow(o.context); // create row
        TextView tv = new TextView(o.context);
        tv.setText(o.context.getString(R.string.commonHoursPerDay) + ":");
        tv.setTextAppearance(o.context, R.style.GridTextBold);
        tv.setTextColor(stripeE);
        tv.setSingleLine(true);
        currentRow.addView(tv);
        TextViewFactory.style(tv, 2);
        table.addView(currentRow);
    }

}
