/*
 * Bundles the task filter with the filters and the extra option read from export settings. Without
 * settings, all export parts are null and enabled is false. Otherwise enabled needs the option
 * preference to be "1" and at least two active filters among the task filter, the main exporter
 * and the items.
 */
package com.fendatix.timerecording.summary;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.export.options.ExportSettings;
import com.fendatix.timerecording.export.options.ExtraOption;
import com.fendatix.timerecording.export.options.OptionPrefs;
import com.fendatix.timerecording.tasks.TaskFilter;

import java.util.ArrayList;

public final class SummaryOptions {

    /**
     * Has no export settings, so exporter and items are null and enabled is false.
     */
    public static final SummaryOptions DEFAULT = new SummaryOptions(new TaskFilter(0), null);

    public final TaskFilter taskFilter;
    public final ExportFilter exporter;
    public final ArrayList<ExportFilter> items;
    public final ExtraOption extra;
    public final boolean enabled;
    /** rewrites the entries of a day before its work units are built; none unless set */
    public DayRewriter rewriter;

    public interface DayRewriter {
        void rewrite(Category day, ArrayList entries, ArrayList segments);
    }

    public SummaryOptions(TaskFilter taskFilter, ExportSettings setting) {
        this.taskFilter = taskFilter;
        if (setting != null) {
            this.exporter = setting.getFilter();
            this.items = setting.getFilters();
            this.extra = ExtraOption.from(setting.getExtraValue());
            // isEnabled reads exporter and items, so both must be assigned before this call.
            this.enabled = isEnabled();
        } else {
            this.exporter = null;
            this.items = null;
            this.extra = null;
            this.enabled = false;
        }
    }

    private boolean isEnabled() {
        if ("1".equals(OptionPrefs.getValue())) {
            int valid = 0;
            valid += TaskFilter.isActive(taskFilter) ? 1 : 0;
            valid += ExportFilter.isActive(exporter) ? 1 : 0;
            for (ExportFilter i : items) {
                valid += ExportFilter.isActive(i) ? 1 : 0;
            }
            // Example: an active task filter and one active item give 2 and enable the options,
            // while the exporter alone gives 1 and does not.
            return valid >= 2;
        }
        return false;
    }
}
