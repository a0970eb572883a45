/*
 * FilterLabel backed by fixed strings; the short label is the same as the label.
 */
package com.fendatix.timerecording.filter;

import android.content.Context;

public final class Label implements FilterLabel {

	public final int code;
	public final String label, description;
	
	/**
	 * Labels built from plain strings carry code -1.
	 */
	public Label(String label, String description) {
		this.code = -1;
		this.label = label;
		this.description = description;
	}
	
	/**
	 * The label and the description are both the Android string resource resId.
	 */
	public Label(int code, Context ctx, int resId) {
		String r = ctx.getString(resId);
		this.code = code;
		this.label = r;
		this.description = r;
	}
	
	@Override
	public final int getCode() {
		return code;
	}
	@Override
	public final String getLabel() {
		return label;
	}
	@Override
	public final String getShortLabel() {
		return label;
	}
	@Override
	public final String getDescription() {
		return description;
	}

}
