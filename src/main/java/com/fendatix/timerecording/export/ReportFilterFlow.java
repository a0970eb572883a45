/*
 * Three step slots are fixed at construction: a cannot-apply-filters notice, a file name prompt
 * and a header/footer prompt. Each slot falls back to a shared pass-through step when preferences
 * or the export type rule it out. runNextStep advances stepIndex, and dialog steps call it from
 * their first button. Once the index passes the last slot, the final callback receives null.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the optional steps before an export one after the other,
 * then calls the final callback.
 */
public final class ReportFilterFlow {

    /**
     * Null maps to "", and anything else maps to its toString.
     */
    static String toDisplayText(Object obj) {
        return obj!=null ? obj.toString() : ""; 
    }
    
    public ReportFilterFlow(Context context, Exporter reportData, ObjectCallback final_callback) {
        this.context = context;
        this.reportData = reportData;
        this.finalCallback = final_callback;
        this.settings = reportData.fileNamer;
        this.useSettings = settings.flag;
        // placeholder for steps that do not apply: moves on to the next step
        this.firstStep = new ReportFilterNextStep(this);
        SummaryOptions filter = this.reportData.filter;
        boolean filterSet = ExportFilter.anyActive(filter.items)
                || ExportFilter.isActive(filter.exporter)
                || TaskFilter.isActive(filter.taskFilter);
        // Example: with no active filter and no prompts enabled, all three slots are pass-through.
        // start() then runs indices 0, 1 and 2 straight through and calls the final callback at
        // index 3 without any dialog.
        this.steps = Arrays.asList(new ReportFilterStep[] {
                filterSet && !ReportTypes.supportsFilters(this.reportData.exportType) ? new FilterApplyStep(this) : firstStep,
                ExportPrefs.fileNameMode.getInt()==1 && ExportPrefs.fileNamePrompt.isOn() && !useSettings ? new ReportFilterNameStep(this) : firstStep,
                ExportPrefs.headerFooterPrompt.isOn() && settings.isDocumentFormat() ? new ReportHeaderFooterStep(this, new ReportValueConverter(this)) : firstStep,
        });
    }

    final Context context;
    final Exporter reportData;
    final ObjectCallback finalCallback;
    final ExportOptions settings;
    final boolean useSettings;
    /**
     * Starts at -1 so the first runNextStep runs slot 0; it is never reset, so a flow instance
     * runs through once.
     */
    int stepIndex = -1;
    final ReportFilterStep firstStep;
    final List steps;

    public final void start() {
        runNextStep();
    }

    final void runNextStep() {
        int next = ++stepIndex;
        if (steps.size()>next) {
            ((ReportFilterStep)steps.get(next)).run();
        }
        else {
            finalCallback.onValue(null);
        }
    }

}
