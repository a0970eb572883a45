/*
 * Base EditText whose every constructor sets IME_FLAG_NO_FULLSCREEN, which keeps the keyboard out
 * of full-screen extract mode in landscape; this replaces any IME options given in XML attributes.
 */
package com.fendatix.timerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class EditText extends android.widget.EditText {

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
	}

	public EditText(Context context) {
		super(context);
		this.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
	}

}
