/*
 * Flags whether a column value differs from the previous one, either by comparing successive
 * strings or by row index. When the flag is disabled, for example for XML output or report types
 * without change flags, isChanged always reports true.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.model.ReportItem;

/**
 * flag that is set if a value is changed
 */
public final class ChangeFlag {

	// if false -> always changed
	public final boolean enabled;

	private String lastValue  = "";

	private boolean changed;
	
	public ChangeFlag(ReportItem mode, ExportOptions options, boolean enabledFlag) {
		this.enabled = enabledFlag && !options.isXml && (ReportBase.of(mode).hasChangeFlags());
	}
	public ChangeFlag(ReportItem mode, ExportOptions options) {
		this(mode, options, true);
	}
	
	public final void setValue(String value) {
		// Example: A then A gives false on the second call, and a null value always gives false.
		changed = value!=null && value.equals(lastValue)==false;
		lastValue = value;
	}

	public final void updateFromIndex(int idx) {
		if (idx==0) {
			changed = true;
		} else {
			changed = false;
		}
	}

	public final boolean isChanged() {
		return this.enabled ? changed : true;
	}

}
