/*
 * Wraps a KeyValueRecord as one manual correction, reading the date text from value1, the amount
 * from value2 and the note from value3.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.records.KeyValueRecord;

public final class BalanceEntry {

    public BalanceEntry(KeyValueRecord ent) {
        this.record = ent;
    }

    public final KeyValueRecord record;

    public final Category getDate() {
        return Category.parse(record.value1);
    }

    public final double getValue() {
        return StringUtils.toDouble(record.value2);
    }

    public final String getNote() {
        String note = record.value3;
        // A missing note reads as "", so the note field is given text rather than null.
        return note != null ? note : "";
    }

    public final void setDate(Category c) {
        record.value1 = c.format();
    }

    public final void setValue(String value) {
        record.value2 = value;
    }
}
