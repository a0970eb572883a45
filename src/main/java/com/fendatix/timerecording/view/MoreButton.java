package com.fendatix.timerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class MoreButton
extends Button {

	public MoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoreButton(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// " »" is appended on every call, so pass text without the suffix; null text shows as
		// "null »".
		super.setText(text+" \u00bb", type);
	}

}
