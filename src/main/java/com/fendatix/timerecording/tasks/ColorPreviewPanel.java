/*
 * Shows the colour chosen in ColorCodeDialog on three "Test" labels side by side. Each label sits
 * in a frame with a different surround, so the colour can be judged against light, default and
 * dark backgrounds. refreshColors repaints the labels and is called, e.g. by
 * BrightnessSeekListener, after the colour changes.
 */
package com.fendatix.timerecording.tasks;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public final class ColorPreviewPanel {

	final ColorCodeDialog owner;

	LinearLayout container;

	/**
	 * Indexed 0 to 2 in the order of the addSample calls; refreshColors paints all three.
	 */
	TextView[] sampleViews;

	final int paddingLarge;
	final int paddingSmall;

	public ColorPreviewPanel(ColorCodeDialog owner) {
	    this.owner = owner;
	    this.sampleViews = new TextView[3];
	    this.paddingLarge = DimenUtil.toPixels(10f);
	    this.paddingSmall = DimenUtil.toPixels(5f);

	    container = new LinearLayout(owner.context);
	    container.setBackgroundResource(R.drawable.panel_border_group);

        // As colour ints, -1 is opaque white and -0x1000000 opaque black. Sample 0 is black text
        // on a white frame, sample 2 white on black, and sample 1 keeps the defaults.
        addSample(0, -1, -0x1000000);
        addSample(1, 0, 0);
        addSample(2, -0x1000000, -1);
	}

    private void addSample(int index, int backgroundColor, int textColor) {
        TextView tv = new TextView(owner.context);
        tv.setText("Test");
        tv.setTextSize(18);
        tv.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // Zero means keep the default colour, for the text here and for the frame below.
        if (textColor != 0) tv.setTextColor(textColor);
        sampleViews[index] = tv;

        FrameLayout frame = new FrameLayout(owner.context);
        frame.addView(tv);
        frame.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
        if (backgroundColor != 0) frame.setBackgroundColor(backgroundColor);

        // Match parent width and wrap height, with equal weights so the three frames share the
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.weight = 0.33333334f;
        frame.setLayoutParams(params);
        container.addView(frame);
    }

	public final void refreshColors() {
		final int color = owner.getColor();
        for (int i = 0; i < 3; i++) {
            sampleViews[i].setBackgroundColor(color);
        }
	}

}
