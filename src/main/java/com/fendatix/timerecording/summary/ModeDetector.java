/*
 * Derives two flags from the options. hasOptions holds when any item filter or the task filter is
 * active. strict also needs enabled options and an active main exporter. Null options make both
 * flags false.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.tasks.TaskFilter;

public final class ModeDetector {

    public final boolean hasOptions;
    public final boolean strict;

    public ModeDetector(SummaryOptions x) {
        this.hasOptions = x != null && hasOptions(x);
        this.strict = x != null && x.enabled && this.hasOptions && ExportFilter.isActive(x.exporter);
    }

    public static boolean hasOptions(SummaryOptions x) {
        return x != null && (
                ExportFilter.anyActive(x.items)
                        || TaskFilter.isActive(x.taskFilter)
        );
    }
}
