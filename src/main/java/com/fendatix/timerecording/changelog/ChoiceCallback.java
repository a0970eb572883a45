/*
 * Callback that receives a chosen timeslot, plus an id that may be null.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

public interface ChoiceCallback {

    Integer getId();

    void onSelected(DateTimeFormatter timeslot);

}
