/*
 * Shows the word "Test" twice, on a white and on a black background, in the dialog's current
 * colour. refresh recolours both labels and is called from createContent and from each seek bar
 * change. The dialog's context and colour must already be set when it is constructed.
 */
package com.fendatix.timerecording.util;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

final public class ColorPreview {
	final ColorPickerDialog dialog;
	TextView[] labels;
	final int paddingH, paddingV;
	LinearLayout container;

	public ColorPreview(ColorPickerDialog dialog) {
		this.dialog = dialog;
		labels = new TextView[2];
		paddingH = DimenUtil.toPixels(10.0f);
		paddingV = DimenUtil.toPixels(5.0f);
		container = new LinearLayout(dialog.context);
		container.setBackgroundResource(R.drawable.panel_border_group);
		addPreview(0, Color.WHITE);
		addPreview(1, Color.BLACK);
	}

	private void addPreview(int idx, int backgroundColor) {
		TextView preview = new TextView(dialog.context);
		preview.setText("Test");
		preview.setTextSize(18);
		preview.setPadding(paddingH, paddingV, paddingH, paddingV);
		preview.setGravity(Gravity.CENTER_HORIZONTAL);
		labels[idx] = preview;

		FrameLayout wrapper = new FrameLayout(dialog.context);
		wrapper.addView(preview);
		wrapper.setPadding(paddingH, paddingV, paddingH, paddingV);
		wrapper.setBackgroundColor(backgroundColor);
		preview.setTextColor(dialog.getColor());
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both wrappers get the same weight, so they share the row equally.
		lp.weight = 0.33333334f;
		wrapper.setLayoutParams(lp);
		container.addView(wrapper);
	}

	/**
	 * Re-reads the colour on each call and applies it to both labels.
	 */
	public final void refresh() {
		int color = dialog.getColor();
		for (int i = 0; i < 2; i++) {
			labels[i].setTextColor(color);
		}
	}
}
