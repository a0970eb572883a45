/*
 * createHelper's button rewrites the text of the EditText it is given, so it needs the input that
 * createInput built.
 */
package com.fendatix.timerecording.util.fields;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Inputs for the value fields: the keyboard fits the field's format, and a custom number gets a
 * "+1" button beside it that counts the number up.
 */
public final class FieldInputs {

	public static EditText createInput(Context context, FieldType field) {
		EditText input = new EditText(context);
		input.setSingleLine();
		// Type 2 also allows a decimal point. Types 1 and 4 take signed whole numbers. Any other
		// type gets a text keyboard.
		if (field.type == 2) {
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if (field.isNumeric()) {
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else {
			input.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		return input;
	}

	public static View createHelper(Context context, FieldType field, final EditText input) {
		TextView plusOne = new TextView(context);
		plusOne.setText("+1");
		// 12 dp in pixels, for example 24 px at density 2. Top and bottom get half of that.
		int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
		plusOne.setPadding(pad, pad / 2, pad, pad / 2);
		plusOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FieldNumbers.parse cuts off decimals and turns non-numbers into 0, so "7.9"
				// becomes "8" and empty text becomes "1".
				input.setText(Integer.toString(FieldNumbers.parse(input.getText().toString()) + 1));
			}
		});
		return plusOne;
	}

}
