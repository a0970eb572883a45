/*
 * Opens a report for the clicked group row's date range, taken from the AggregateGroup stored in
 * the row tag. It also enables the overview's refresh button so the table can be rebuilt
 * afterwards.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.view.View;

import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.AggregateGroup;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PeriodRowClickListener extends ClickListenerBase {

    final DeltaOverviewTableBuilder builder;

    PeriodRowClickListener(DeltaOverviewTableBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void handleClick(View v) {
        builder.screen.updateRefreshIcon(true);
        AggregateGroup agg = (AggregateGroup)v.getTag(R.id.tag_period_obj);
        // Week-based modes (showDetailRows) open the report with filter type 2; the others use
        // type 3.
        Filter range = new Filter(
                builder.showDetailRows ? 2 : 3,
                agg.startCategory, agg.endCategory);
        ReportLauncher.open((Activity) builder.screen.activity, range, builder.screen.parentScreen);
    }
}
