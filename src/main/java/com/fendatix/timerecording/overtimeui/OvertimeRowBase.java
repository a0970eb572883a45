/*
 * Base for overtime table rows. addDuration sums seconds and marks the row as having data, even
 * when it adds 0; amount is set by whoever prices the row, and subclasses supply the label.
 */
package com.fendatix.timerecording.overtimeui;

import android.widget.TextView;

public abstract class OvertimeRowBase {

    public double amount = 0;
    public long durationSeconds = 0;
	public boolean hasData = false;
	public boolean enabled = true;

	public abstract String getLabel();

    public void applyStyle(TextView tv, int device) {
        // override
    }

	public final void addDuration(long v) {
		this.hasData = true;
		this.durationSeconds += v;
	}

}
