/*
 * Holds one collected report cell: its key, text, alignment, weight and row level, plus the item
 * it belongs to. style, amountValue and dayInfo are filled in after creation by the builder and by
 * addDurationCell.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.FilterLabel;

public final class ReportCell {
    public final String key;
    public final String value;
    public final int alignment;
    public final boolean bold;
    protected int level;
    public final FilterLabel source;
    public int style;
    public double amountValue;
    public Category dayInfo;
    public ReportCell(String key, String value, int alignment, boolean bold, int level, FilterLabel source) {
        this.key = key;
        this.value = value;
        this.alignment = alignment;
        this.bold = bold;
        this.level = level;
        this.source = source;
    }
}
