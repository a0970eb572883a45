/*
 * Builds a dialog title from the main paid overtime title and a scope label, joined by " / ".
 * Scope 1 uses the day label, 2 the week label and 3 the advanced label.
 */
package com.fendatix.timerecording.overtimeui;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

public final class OvertimeTitles {

	public static String buildTitle(Context ctx, int scope) {
		int viewLabelId = 0;
		if(scope==1) {
			viewLabelId = R.string.commonDay;
		}	
		else if (scope==2) {
			viewLabelId = R.string.commonWeek;
		}
		else if (scope==3) {
			viewLabelId = R.string.commonAdvanced;
		}
		return ctx.getString(R.string.pdotMainTitle) + " / " + ctx.getString(viewLabelId);
	}
	
}
