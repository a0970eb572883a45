/*
 * Summary cell holding one fixed value, parsed from text or converted from a number according to
 * the summary format code. It never accumulates: isAccumulating returns false and accumulate does
 * nothing.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.util.format.CustomFormat;

public final class ValueCell extends SummaryValue {

    public ValueCell (final int summaryFormat, final String value) {
        // Format 2 keeps a double, format 1 an int, and format 4 an int from CustomFormat; any
        // other code keeps the raw text.
        if(summaryFormat==2) {
            doubleValue = StringUtils.toDouble(value);
        } else if(summaryFormat == 1) {
            intValue = StringUtils.toInt(value);
        } else if(summaryFormat == 4) {
            intValue = CustomFormat.fromText(value);
        } else {
            textValue = value;
        }
    }

    public ValueCell (final int summaryFormat, final double value) {
        if(summaryFormat == 2) {
            doubleValue = value;
        } else if(summaryFormat == 1) {
            // Math.round rounds to the nearest int, so 2.5 becomes 3 and 2.4 becomes 2. Other
            // format codes set nothing in this constructor, so the cell keeps SummaryValue's
            // defaults.
            intValue = (int)Math.round(value);
        } else if(summaryFormat == 4) {
            intValue = CustomFormat.fromNumber(value);
        }
    }

    @Override
    public boolean isAccumulating() {
        return false;

    }

    @Override
    public double getDoubleValue() {
        return doubleValue;
    }

    @Override
    public void accumulate(SummaryValue total, int day, boolean forceAllDays) {
        // noop
    }

    @Override
    public String getText() {
        return textValue;
    }

}
