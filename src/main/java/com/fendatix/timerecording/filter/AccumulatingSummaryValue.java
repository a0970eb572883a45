/*
 * A summary value that merges many field values into one. Each accumulate call raises count and,
 * by the field type code, adds or replaces the number or collects distinct non-empty texts, which
 * getText joins in first-seen order.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AccumulatingSummaryValue extends SummaryValue {

    /**
     * Insertion-ordered, non-empty texts gathered by accumulate; it stays null until the first
     * text arrives, so getText falls back to textValue.
     */
    private LinkedHashSet distinctTexts;

    @Override
    public final boolean isAccumulating() {
        return true;
    }

    @Override
    public final double getDoubleValue() {
        double d = doubleValue;
        // Whole numbers pass unchanged and fractional ones round to two decimals, e.g. 1.236
        // becomes 123.6, rounds to 124 and gives 1.24.
        return d % 1 != 0 ? Math.round(d * 100) / 100D : d;
    }

    @Override
    public final String getText() {
        return CollectionUtils.isNotEmpty(distinctTexts) ?
                StringUtils.join(new ArrayList(distinctTexts), ", ", false) : textValue;
    }

    @Override
    public final void accumulate(SummaryValue other, int type, boolean append) {
        if (other == null) return;
        ++count;
        // Types 1 and 2 add when append is set and otherwise replace; type 4 always adds; any
        // other type is collected as text.
        if (type == 1) intValue = append ? intValue + other.intValue : other.intValue;
        else if (type == 2) doubleValue = append ? doubleValue + other.doubleValue : other.doubleValue;
        else if (type == 4) intValue = intValue + other.intValue;
        else {
            String s = other.textValue;
            if (StringUtils.isNotEmpty(s)) {
                if (distinctTexts == null) distinctTexts = new LinkedHashSet();
                distinctTexts.add(s);
            }
        }
    }

}
