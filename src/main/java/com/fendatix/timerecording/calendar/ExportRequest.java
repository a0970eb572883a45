/*
 * Holds one calendar export request: the context, the day filter, a mode string and an index, plus
 * the filter's start and its "%Y-%m-%d" text, computed once at construction; groupId stays 0
 * unless set.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.Filter;

public final class ExportRequest {
	public final Context context;
	public final Filter item;
	public final String mode; // syncMode
	public final Category dateFormatter;
	public final String dateText;
	public final int index;
	public long groupId;

	public ExportRequest(Context context,Filter item,String mode,int index) {
		this.context = context;
		this.item = item;
		this.mode = mode;
		this.dateFormatter = item.start;
		this.dateText = dateFormatter.format("%Y-%m-%d");
		this.index = index;
	}

}
