/*
 * Supplies customer label cells: an item with code 0 gets an empty string, and any other item gets
 * its description.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.filter.FilterLabel;

final class CustomerLabelSource implements CellLabelSource {
    final ReportBuilder o;
    CustomerLabelSource(ReportBuilder owner) {
        this.o = owner;
    }
    @Override
    public String getLabel(FilterLabel item) {
        return item.getCode()==0
            ? ""
            : item.getDescription();
    }
}
