/*
 * Builds the rows of the delta overview from one snapshot of the screen's range, mode and filter.
 * The constructor loads the periods, works out the columns and row kinds from the spinner mode,
 * and computes week or month deltas when needed. buildRows then adds a header row, one row per
 * aggregated group when details are on, and a totals row. Each row is built in the screen's shared
 * GridBuilder and taken from grid.row before finishRow. Row clicks go to PeriodRowClickListener,
 * which reads the flags kept here.
 */
package com.fendatix.timerecording.changelog;

import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.changelog.report.grid.ColumnOrder;
import com.fendatix.timerecording.changelog.report.grid.DialogLine;
import com.fendatix.timerecording.changelog.report.output.CellValues;
import com.fendatix.timerecording.export.data.PeriodSummary;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.summary.DeltaBuilder;
import com.fendatix.timerecording.summary.AggregateGroup;
import com.fendatix.timerecording.summary.RecordAggregator;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

public final class DeltaOverviewTableBuilder {

    final DeltaOverviewActivity screen;
    /**
     * TableRow objects in display order: the header, any group rows, then the totals row.
     */
    public final ArrayList rows;
    public final PeriodSummary summary;
    /**
     * Periods from startDate up to the exclusive endDate, with the category filter applied.
     */
    public final ArrayList periods;
    public final Category startDate;
    public final Category endDate;
    /**
     * Null unless showDelta is set; group and totals cells check for this before reading any
     * delta.
     */
    public final DeltaBuilder rowBuilder;

    public final int deltaMode;
    public final Filter range;
    public final boolean showAmount;
    public final boolean showDelta;
    public final boolean showDeltaColumn;
    public final boolean showDetailRows;

    public DeltaOverviewTableBuilder(DeltaOverviewActivity owner) {
        this.screen = owner;
        rows = new ArrayList();

        // An active category filter marks the summary as detailed and turns off week and month
        // deltas.
        boolean showSomeDetails = false;
        if (TaskFilter.isActive(screen.categoryFilter)) {
            showSomeDetails = true;
        }
        startDate = screen.dateRange.getFrom();
        endDate = screen.dateRange.getEndExclusive();
        periods = SummaryCalculator.loadFiltered(startDate, endDate, screen.categoryFilter);
        summary = PeriodSummary.create(startDate, endDate, showSomeDetails);

        // Mode ids from the spinner: 1 and 2 are deltas per week and per month, 3 and 4 are day
        // deltas per week and per month, 5 and 6 are totals per week and per month.
        deltaMode = SpinnerHelper.getSelectedValue(screen.selectionSpinner);
        range = new Filter(3, startDate, endDate);

        // For example, mode 2 with no filter gives showDelta true, while mode 2 with an active
        // filter gives false.
        this.showDelta = !showSomeDetails && (
                deltaMode==1 ||
                deltaMode==2);
        // Modes 5 and 6 have no delta column; every other mode shows one.
        this.showDeltaColumn = deltaMode!=6 &&
                deltaMode!=5;
        // The week variants 1, 3 and 5 use detail level 3 in buildRows and open reports with
        // filter type 2 on click; the others use level 0 and type 3.
        this.showDetailRows =
                (deltaMode==3 || deltaMode==1 || deltaMode==5);

        showAmount = NumberParser.isAmountEnabled();

        if (showDelta) {
            boolean showWeeks = deltaMode==1;
            boolean showMonths = deltaMode==2;
            // Deltas are computed for the whole range before any row is built, so group rows can
            // look them up by key.
            rowBuilder = new DeltaBuilder(screen.context, range, periods, showWeeks, showMonths);
            rowBuilder.calculate(startDate, endDate);
        } else {
            rowBuilder = null;
        }

        buildRows();

    }

    private void buildRows() {
        int detailLevel = showDetailRows ? 3 : 0;
        RecordAggregator aggregator = new RecordAggregator(detailLevel, showAmount);
        aggregator.aggregate(periods, summary);
        ArrayList groups = aggregator.groups;

        // Header row: the label cell is empty, and each other column is added under the same flag
        // that later adds its group and totals cells, which keeps the columns lined up.
        screen.grid.startRow(1);
        screen.grid.addCell(DialogLine.LABEL_KEY, "");
        screen.grid.addCell("c", screen.context.getString(R.string.commonTotal)).header().alignCenter();
        if (showDeltaColumn) {
            screen.grid.addCell("e", screen.context.getString(R.string.headerDelta)).header().alignCenter();
        }
        if (showAmount) {
            screen.grid.addCell("f", screen.context.getString(R.string.headerAmount)).header().alignCenter();
        }

        // Extra field columns go in the order A, B, C, D, then 1 and 2, not in the order of the
        // showField numbers.
        if (screen.showField3) {screen.grid.addCell("g", FieldType.VALUE_A.getLabel(screen.context)).header().alignCenter();}
		if (screen.showField4) {screen.grid.addCell("h", FieldType.VALUE_B.getLabel(screen.context)).header().alignCenter();}
		if (screen.showField5) {screen.grid.addCell("q", FieldType.VALUE_C.getLabel(screen.context)).header().alignCenter();}
		if (screen.showField6) {screen.grid.addCell("r", FieldType.VALUE_D.getLabel(screen.context)).header().alignCenter();}
		if (screen.showField1) {screen.grid.addCell("i", FieldType.VALUE_1.getLabel(screen.context)).header().alignCenter();}
		if (screen.showField2) {screen.grid.addCell("j", FieldType.VALUE_2.getLabel(screen.context)).header().alignCenter();}
        if (screen.columnT.visible) {screen.grid.addCell("t", ColumnOrder.getTitleT(screen.context)).header().alignCenter();}
        if (screen.columnS.visible) {screen.grid.addCell("s", ColumnOrder.getTitleS(screen.context)).header().alignCenter();}
        rows.add(screen.grid.row);
        screen.grid.finishRow();

        ClickListenerBase clickListener = new PeriodRowClickListener(this);

        // Group rows appear only when the Details option is on; the header and totals rows are
        // always added.
        if(screen.options.isEnabled()) {
            for (Object g2 : groups) {
                AggregateGroup g = (AggregateGroup) g2;
                screen.grid.startRow(1);
                screen.grid.addCell(DialogLine.LABEL_KEY, g.label);
                screen.grid.addCell("c", StampFormatter.DEFAULT.format(g.totalMillis)).body();
                CellValues.attach(screen.grid, g.totalMillis);

                if (showDeltaColumn) {
                    screen.grid.addCell("e", "").body();
                    // With deltas, a group cell shows a value only if its key has one. Without
                    // deltas, it shows a day-based delta from the group's firstMillis and count.
                    if (rowBuilder !=null) {
                        if (rowBuilder.deltas.hasDelta(g.key)) {
                            long deltaMillis = rowBuilder.deltas.getDelta(g.key);
                            DurationFormatter.showDelta(screen.grid.cell, deltaMillis, rowBuilder.deltas, g.key, 2);
                            CellValues.attach(screen.grid, deltaMillis);
                        }
                    } else {
                        DurationFormatter.showDeltaForDays(screen.grid.cell, g.firstMillis, g.count, null, 2);
                        CellValues.attach(screen.grid, g.firstMillis);
                    }
                    // Marks the cell so the colouring loop below uses delta colouring instead of
                    // the row colour.
                    screen.grid.cell.setTag(R.id.tag_has_text_color_decoration, Boolean.TRUE);
                }
                if (showAmount) {
                    screen.grid.addCell("f", TaskFormatter.DEFAULT.format(g.totalHours)).body();
                    CellValues.attach(screen.grid, g.totalHours);
                }

                // Group values are appended with 0, and the totals row uses 1 for the same fields.
                if (screen.showField3) {g.extra3Values.appendTo(screen.grid, 0);}
				if (screen.showField4) {g.extra4Values.appendTo(screen.grid, 0);}
				if (screen.showField5) {g.extra5Values.appendTo(screen.grid, 0);}
				if (screen.showField6) {g.extra6Values.appendTo(screen.grid, 0);}

                if (screen.showField1) {g.extra1Values.appendTo(screen.grid, 0);}
				if (screen.showField2) {g.extra2Values.appendTo(screen.grid, 0);}
                if (screen.columnT.visible) {
                    screen.grid.addCell("t", Integer.toString(g.count)).body();
                    CellValues.attach(screen.grid, g.count);
                }
                if (screen.columnS.visible) {
                    screen.grid.addCell("s", Integer.toString(g.breaks)).body();
                    CellValues.attach(screen.grid, g.breaks);
                }

                rows.add(screen.grid.row);
                // The group is stored on the row so the click listener can rebuild its date range
                // from it.
                screen.grid.row.setTag(R.id.tag_period_obj, g);
                screen.grid.row.setOnClickListener(clickListener);
                TableRow tableRow = screen.grid.row;
                // Each child is cast to TextView, so every cell added to the grid must be one.
                for (int i=0; i<tableRow.getChildCount(); i++) {
                    TextView tv = (TextView) tableRow.getChildAt(i);
                    if (tv.getTag(R.id.tag_has_text_color_decoration)==Boolean.TRUE) {
                        DurationFormatter.applyDeltaColor(tv);
                    } else {
                        TextViewFactory.applyRowColor(tv);
                    }
                }
                screen.grid.finishRow();
            }
        }

        screen.grid.startRow(1);
        screen.grid.addCell(DialogLine.LABEL_KEY, "");
        // The totals row follows the header's column flags, so each value sits under its heading.
        screen.grid.addCell("c", StampFormatter.DEFAULT.format(aggregator.totalMillis)).totals();
        CellValues.attach(screen.grid, aggregator.totalMillis);

        if (showDeltaColumn) {
            screen.grid.addCell("e", "").totals();
            if (rowBuilder !=null) {
                // The delta total uses rowBuilder's own total key and style 3, instead of a group
                // key and style 2.
                long deltaTotal = rowBuilder.deltas.getTotal();
                DurationFormatter.showDelta(screen.grid.cell, deltaTotal, rowBuilder.deltas, rowBuilder.totalKey, 3);
                CellValues.attach(screen.grid, deltaTotal);
            } else {
                // Without deltas, the totals cell uses the total break time and the number of
                // periods; 20 loaded periods give a count of 20.
                DurationFormatter.showDeltaForDays(screen.grid.cell, aggregator.totalBreakMillis, periods.size(), null, 3);
                CellValues.attach(screen.grid, aggregator.totalBreakMillis);
            }

        }
        if (showAmount) {
            screen.grid.addCell("f", TaskFormatter.DEFAULT.format(aggregator.totalHours)).totals();
            CellValues.attach(screen.grid, aggregator.totalHours);
        }

        if (screen.showField3) {aggregator.extra3Values.appendTo(screen.grid, 1);}
		if (screen.showField4) {aggregator.extra4Values.appendTo(screen.grid, 1);}
		if (screen.showField5) {aggregator.extra5Values.appendTo(screen.grid, 1);}
		if (screen.showField6) {aggregator.extra6Values.appendTo(screen.grid, 1);}
		if (screen.showField1) {aggregator.extra1Values.appendTo(screen.grid, 1);}
		if (screen.showField2) {aggregator.extra2Values.appendTo(screen.grid, 1);}
        if (screen.columnT.visible) {
            screen.grid.addCell("t", Integer.toString(aggregator.totalCount)).totals();
            CellValues.attach(screen.grid, aggregator.totalCount);
        }
        if (screen.columnS.visible) {
            screen.grid.addCell("s", Integer.toString(aggregator.totalBreaks)).totals();
            CellValues.attach(screen.grid, aggregator.totalBreaks);
        }
        rows.add(screen.grid.row);
        screen.grid.finishRow();

    }

}
