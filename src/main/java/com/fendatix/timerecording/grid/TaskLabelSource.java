/*
 * Supplies task label cells. Code 0 or a blank label gives the none text; real labels are quoted
 * for CSV.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.format.CsvHelper;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.pro.R;

final class TaskLabelSource implements CellLabelSource {
    final ReportBuilder o;
    final boolean customer;
    final boolean labeled;
    TaskLabelSource(ReportBuilder owner, boolean customer, boolean labeled) {
        this.o = owner;
        this.customer = customer;
        this.labeled = labeled;
    }

    @Override
    public String getLabel(FilterLabel item) {
        String label;
        if (item.getCode()==0 || !StringUtils.isNotBlank(item.getLabel())) {
            // customer picks the no-customer text instead of the no-category text.
            int noneId = customer ? R.string.customerNone : R.string.categoryNone;
            label = o.context.getString(noneId);
        }
        else {
            label = item.getLabel();
            if (labeled) {
                // labeled is true only when export options exist, so o.options is set whenever
                // this quoting runs.
                label = CsvHelper.quote(label, o.options.separator);
            }
        }
        return label;
    }
}
