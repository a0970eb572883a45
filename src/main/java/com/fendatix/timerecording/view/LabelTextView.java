/*
 * TextView for labels that appends a colon to any non-null text lacking one, so "Name" shows as
 * "Name:" while "Name:" stays unchanged; null passes through as is.
 */
package com.fendatix.timerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelTextView
extends TextView {

	public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LabelTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence str = text!=null && !text.toString().endsWith(":") ? text+":" : text;
		super.setText(str, type);
	}

}
