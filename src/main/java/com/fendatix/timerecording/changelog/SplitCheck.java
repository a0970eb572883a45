/*
 * Validation hook for a picked split time: isValid gates saving, and showError runs when it
 * returns false.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

public interface SplitCheck {
    boolean isValid(DateTimeFormatter newDate);
    void showError(DateTimeFormatter newDate);
}
