/*
 * Carries the settings that ReportBuilder reads: export options, report mode, item sort order,
 * expanded layout and summary-first order. The first constructor reads expanded and reversed from
 * the report settings. The second leaves options and mode null and reversed false, which makes the
 * builder draw an on-screen grid.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.export.reports.ReportSettings;
import com.fendatix.timerecording.export.model.ReportItem;

import java.util.Comparator;

public final class ReportOptions {
    protected ExportOptions options;
    protected ReportItem mode;
    protected Comparator comparator;
    protected boolean expanded;
    protected boolean reversed;
    public ReportOptions(ExportOptions options, Comparator comparator, ReportItem mode, ReportSettings reportSettings) {
        this.options = options;
        this.comparator = comparator;
        this.mode = mode;
        this.expanded = ReportSettings.expandedOption(reportSettings.type).isChecked();
        this.reversed = reportSettings.summaryFirstOption().isChecked();
    }
    public ReportOptions(boolean expanded, Comparator comparator) {
        this.expanded = expanded;
        this.comparator = comparator;
    }
}
