/*
 * Shared base of the on-screen writers. It builds the TableLayout, reads the grid font size and
 * five stripe colours, and derives the column widths and header text size from the font. nextRow
 * and the rowIndex and columnIndex counters let subclasses position cells. createTextView gives
 * every cell the same padding, text colour handling and font.
 */
package com.fendatix.timerecording.grid;

import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.GridColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.util.DimenUtil;

public abstract class TableReportWriter extends ReportWriter {
    final ReportBuilder o;

    /**
     * Both counters start at -1, so the first nextRow call and the first addCell call each make
     * them 0.
     */
    protected int rowIndex = -1;
    protected int columnIndex = -1;

    protected final int padding;
    protected final TableLayout table;
    protected final float fontSize;
    protected final float largeTextSize;
    protected final int stripeA;
    protected final int stripeB;
    protected final int stripeC;
    protected final int stripeD;
    protected final int stripeE;
    protected final int firstColumnWidth;
    protected final int textColumnWidth;

    public TableReportWriter(ReportBuilder builder) {
        super(builder);
        o = builder;
        this.table = new TableLayout(o.context);
        this.padding = DimenUtil.dpToPx(3);
        this.fontSize = AppSettings.gridViewFont.getValue();

        stripeA = GridColors.get(0);
        stripeB = GridColors.get(1);
        stripeC = GridColors.get(2);

        stripeD = GridColors.get(3);
        stripeE = GridColors.get(4);
        
        // Every 2 font units above 14 widen both columns by 7 dp and raise the large text size by
        // 1. For example, font 18 gives addOn 2, widths of 98 and 146 dp, and size 14.
        int addOn = (AppSettings.gridViewFont.getValue()-14)/2;
        if (addOn>0) {
            firstColumnWidth = DimenUtil.dpToPx(84 + addOn*7f);
            textColumnWidth = DimenUtil.dpToPx(132 + addOn*7f);
            largeTextSize = 10 + 2 + addOn;
        }
        else {
            // Font 15 or below gives addOn 0, so these defaults apply: 85 dp and 130 dp wide, with
            // size 12.
            firstColumnWidth = DimenUtil.dpToPx(14 + 56 + 15);
            textColumnWidth = DimenUtil.dpToPx(78 + 48 + 4);
            largeTextSize = 10 + 2;
        }
    }

    public final void nextRow() {
        ++rowIndex;
        columnIndex = -1; // reset column
    }

    protected final TextView createTextView(String value, int alignment, boolean bold, int color, boolean firstColumn) {
        final TextView tv = new TextView(o.context);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(value);
        tv.setGravity(alignment);
        if (bold) {
            tv.setTextAppearance(o.context, R.style.GridTextBold);
        }
        tv.setTextColor(color);
        if (firstColumn) {
            tv.setSingleLine(true);
        }
        // At font 14, the text size from the style or the default is kept.
        if (fontSize!=14f) { // custom font size
            tv.setTextSize(fontSize);
        }
        return tv;
    }
}
