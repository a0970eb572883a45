package com.fendatix.timerecording.export.filter;

import android.content.Context;

/**
 * Describes the active filter conditions for report headers and file names.
 */
public interface FilterInfoProvider {

	/**
	 * Null when no condition is active.
	 */
	String getInfo(Context context, boolean abbreviated);

}
