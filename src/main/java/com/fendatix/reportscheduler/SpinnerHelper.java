/*
 * Fills spinners with string lists using the platform's simple spinner layouts, turns string
 * resource ids into lists, and sets a fixed spinner width given in dp.
 */
package com.fendatix.reportscheduler;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;

public final class SpinnerHelper {

	private final Context context;

	public SpinnerHelper(Context context) {
		this.context = context;
	}
	
	public final void populateSpinner(Spinner s, ArrayList strings) {
		ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strings);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(a);
	}
	
	public static void setSpinnerWidth(Spinner spinner, int widthDp) {
		int widePx = DimenUtil.dpToPx((float)widthDp);
		// Replaces any existing layout params with LinearLayout params whose width is fixed in
		// pixels and whose height wraps the content.
		LinearLayout.LayoutParams spinnerLayout = new LinearLayout.LayoutParams(widePx, LinearLayout.LayoutParams.WRAP_CONTENT);
		spinner.setLayoutParams(spinnerLayout);
	}

	/**
	 * List position equals argument position, which is how callers map spinner selections back to
	 * stored indexes.
	 */
	public final ArrayList getStrings(int... ids) {
		ArrayList l = new ArrayList();
		for (int id: ids) {
			l.add(context.getString(id));
		}
		return l; 
	}
	
}
