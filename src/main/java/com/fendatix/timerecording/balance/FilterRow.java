/*
 * Ties one table row to its filter entry and to its value and show-as widgets.
 */
package com.fendatix.timerecording.balance;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

final class FilterRow {
    TableRow row;
    CorrectionEntry filter;
    EditText valueField;
    Spinner spinner;
}
