package com.fendatix.timerecording.flextime;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.List;

/**
 * Dialog body with one table row per DetailRow: date, delta, optional correction and running
 * total, plus a divider wherever the week or month changes.
 */
final class MonthSummaryTable extends ButtonDialog2 {

    final Context context;
    final boolean showCorrection;
    final boolean groupByMonth;
    final int flags;
    final List entries;

    int lastGroup;
    TableLayout table;

    MonthSummaryTable(Context parentContext, String title, int[] buttons, Context c, boolean sc, boolean gbm, int f, List e) {
        this.context = c;
        this.showCorrection = sc;
        this.groupByMonth = gbm;
        this.flags = f;
        this.entries = e;
        super(parentContext, title, buttons);
    }

    private TextView createCell(String text) {
        TextView leftTv = new TextView(this.context);
        if (text != null) {
            leftTv.setText(text);
        }
        DimenUtil.setMargins(leftTv, 6, 0, 6, 0);
        return leftTv;
    }

    private static TextView styleHeader(TextView v) {
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setTextSize(12);
        return v;
    }

    @Override
    public final View getContentView() {
        this.table = new TableLayout(this.context);

        {
            TableRow row = new TableRow(this.context);
            table.addView(row);

            row.addView(styleHeader(createCell(context.getString(R.string.headerDate))));
            row.addView(styleHeader(createCell(context.getString(R.string.headerDelta))));
            row.addView(styleHeader(createCell(showCorrection ? context.getString(R.string.monthTargetCorrection) : "")));

            String s = context.getString(R.string.monthTargetRunningDelta);
            // Multi-word captions get one word per line to keep the column narrow, so "A B"
            // becomes "A\nB".
            row.addView(styleHeader(createCell(s.contains(" ") ? s.replace(" ", "\n") : s)));

        }
        // Bit 2 of flags turns on tinting of the date cell, based on whether the balance
        // equals the running total.
        boolean showDetailedCalculations = (this.flags & 2) > 0;
        for (Object o : this.entries) {

            DetailRow row = (DetailRow) o;

            int getter = 0;
            if (this.groupByMonth) {
                // by month
                getter = DateUtil.getMonth(row.date);
            } else {
                // by week
                getter = DateUtil.getWeekNumber(row.date);
            }
            // A divider is added only when the week or month number differs from the previous
            // row's, so each group change adds exactly one line.
            // This is an identity check against the first list element, so the top row never gets
            // a divider above it.
            if (getter != this.lastGroup && row != this.entries.get(0)) {
                TextView dv = UiHelper.createDivider(this.context, 0, 0);
                this.table.addView(dv);
            }
            this.lastGroup = getter;

            TableRow currentRow = new TableRow(this.context);
            table.addView(currentRow);

            String dateValue = DateFormatter.formatDate(row.date);
            currentRow.addView(createCell(dateValue));

            TextView pv;

            // delta
            pv = createCell("");
            // A row without a delta still adds an empty cell, which keeps the four columns
            // aligned.
            if (row.hasWork) {
                DurationFormatter.applyTo(pv, row.delta);
            }
            pv.setGravity(Gravity.RIGHT);
            currentRow.addView(pv);

            // correction
            pv = createCell(row.hasEntry ? DurationFormatter.format(row.adjustment) : "");
            // The correction cell stays empty unless hasEntry is set. All duration cells are
            // right-aligned so their values line up.
            pv.setGravity(Gravity.RIGHT);
            currentRow.addView(pv);

            // running
            pv = createCell(null);
            DurationFormatter.applyTo(pv, row.total);
            pv.setGravity(Gravity.RIGHT);
            currentRow.addView(pv);

            if (showDetailedCalculations) {
                // Exact equality picks palette entry 5 and any difference picks 6. Only the date
                // cell is tinted.
                boolean ok = row.balance == row.total;
                int colorIf = ok ? 5 : 6;
                currentRow.getChildAt(0).setBackgroundColor(ThemeColors.getColor(colorIf));
            }
        }

        return this.table;

    }

}
