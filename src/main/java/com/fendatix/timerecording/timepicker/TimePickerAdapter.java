/*
 * Controller backed by a platform TimePicker widget: hour and minute are read straight from the
 * widget and setTime goes through TimePickerCompat, while subclasses still supply getListener and
 * dismiss.
 */
package com.fendatix.timerecording.timepicker;

import android.widget.TimePicker;

import com.fendatix.timerecording.timepicker.support.TimePickerCompat;

public abstract class TimePickerAdapter extends TimePickerController {

    private final TimePicker picker;

    public TimePickerAdapter(TimePicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final int getHour() {
        return this.picker.getCurrentHour();
    }

    @Override
    public final int getMinute() {
        return this.picker.getCurrentMinute();
    }

    @Override
    public final void setTime(int hour, int minute) {
        TimePickerCompat.setTime(this.picker, hour, minute);
    }
}
