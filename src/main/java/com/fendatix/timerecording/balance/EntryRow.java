/*
 * Links one correction entry to its editing widgets. index is the entry's sub key parsed as a
 * number.
 */
package com.fendatix.timerecording.balance;

import android.widget.EditText;

import com.fendatix.timerecording.util.breaks.DatePicker2;

final class EntryRow {
    BalanceEntry entry;
    DatePicker2 datePicker;
    EditText amountField;
    EditText noteField;
    int index;
}
