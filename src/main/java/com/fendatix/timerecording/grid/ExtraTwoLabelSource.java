/*
 * Supplies the extra2 label cells by looking the item's code up through CategoryUtil.getTask and
 * reading the extra2 value of the record found.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

final class ExtraTwoLabelSource implements CellLabelSource {
    final ReportBuilder o;
    ExtraTwoLabelSource(ReportBuilder owner) {
        this.o = owner;
    }
    @Override
    public String getLabel(FilterLabel item) {
        CalendarInfo info = CategoryUtil.getTask(item.getCode());
        CalendarInfo customerInfo = info!=null ? info: null;
        // When no record is found for the code, the cell gets an empty string.
        return customerInfo!=null ? customerInfo.getExtra2() : "";
    }
}
