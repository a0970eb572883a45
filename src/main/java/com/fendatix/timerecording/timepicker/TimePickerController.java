/*
 * Contract for a time picker: get or set hour and minute, give its callback, dismiss.
 */
package com.fendatix.timerecording.timepicker;

public abstract class TimePickerController {

    public abstract int getHour();

    public abstract int getMinute();

    public abstract void setTime(int hour, int minute);

    public abstract ActionCallback getListener();

    public abstract void dismiss();
}
