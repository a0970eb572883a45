/*
 * Single-field dialog that parses hex text as a colour and reports it through the callback.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

final class ColorInputDialog extends ButtonDialog2 {
	final EditText input;
	final ObjectCallback callback;
	
	ColorInputDialog(Context context, String title, int[] buttonIds, EditText input, ObjectCallback callback) {
		this.input = input;
		this.callback = callback;
		super(context, title, buttonIds);
	}
	
	@Override
	public FocusHelper getFocusHelper() {
		return new FocusHelper(input);
	}
	
	@Override
	public View getContentView() {
		return input;
	}
 
	@Override
	public void onButton1() {
		// Text is prefixed with "#" for Color.parseColor, and any parse failure is swallowed, so
		// invalid input makes no callback.
		try {
			String tmp = input.getText().toString().toUpperCase(Locale.getDefault()).trim();
			int newColor = Color.parseColor("#" + tmp);
			// A six-digit entry always gets full alpha from parseColor, so only an eight-digit
			// entry that parses to 0 is dropped.
			if (newColor != 0) {
				callback.onValue(newColor);
			}
		} catch (Exception ignore) {
		}
	}

}
