/*
 * Binds up to three dialog buttons (positive, negative, neutral) to labels and one click listener,
 * and keeps them so that the neutral label can change later.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.fendatix.timerecording.pro.R;

final public class DialogButtons2 {

	private Button[] buttons = new Button[3];

	/**
	 * values must hold at least three entries, and a null entry makes its button invisible while
	 * it keeps its space.
	 */
	public static DialogButtons2 createButtons(Dialog dialog, View.OnClickListener listener, String[] values) {
		final DialogButtons2 result = new DialogButtons2();
		
		int[][] ids = {
				{0,R.id.buttonPositive},
				{1,R.id.buttonNegative},
				{2,R.id.buttonNeutral},
		};
		for ( int[] rec : ids ) {
			int buttonIdx = rec[0];
			int buttonId = rec[1];

			Button button = (Button) dialog.findViewById(buttonId);
			String value = buttonIdx < 3 ? values[buttonIdx] : null;
			
			if (button != null && value != null) {
				button.setText(value);
				button.setOnClickListener(listener);
			} else if (button != null && value == null) {
				button.setVisibility(View.INVISIBLE);
			}

			// A button missing from the layout is stored as null, which setNeutralText tolerates.
			result.buttons[buttonIdx]=button;
		}
		
		return result;
	}
	
	public final void setNeutralText(String value) {
		if ( buttons[2] != null ) {
			buttons[2].setText(value);
		}
	}

}
