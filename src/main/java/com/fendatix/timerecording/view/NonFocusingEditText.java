/*
 * EditText whose constructors attach the shared static NonFocusingHelper, so every instance starts
 * out not focusable in touch mode and all instances share one focus listener and one click
 * listener.
 */
package com.fendatix.timerecording.view;

import android.content.Context;
import android.util.AttributeSet;

public class NonFocusingEditText
extends EditText {

	public static final NonFocusingHelper helper = new NonFocusingHelper();

	public NonFocusingEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		helper.attach(this);
	}

	public NonFocusingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		helper.attach(this);
	}

	public NonFocusingEditText(Context context) {
		super(context);
		helper.attach(this);
	}
}
