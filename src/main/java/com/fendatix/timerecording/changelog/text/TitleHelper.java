package com.fendatix.timerecording.changelog.text;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

/**
 * Titles of the batch update dialogs.
 */
public final class TitleHelper {

	/** "Batch update | " and the text of partRes, e.g. the task. */
	public static String titleOf(Context context, int partRes) {
		return context.getString(R.string.commonBatchUpdate) + " | " + context.getString(partRes);
	}

}
