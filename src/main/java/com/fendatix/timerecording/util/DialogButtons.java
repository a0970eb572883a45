/*
 * Wires the positive and negative buttons, found by id in a dialog's layout, to the dialog's own
 * DialogActions methods, and both buttons share one ClickTarget. Under a theme that ThemeUtil
 * reports as limited, the height of the button panel container is also set to a fixed dimension.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

/**
 * attaches R.id.buttonPositive/buttonNegative to methods in DialogActions
 */
public final class DialogButtons {

	public static void setupDialogButtons(Object caller) {
		// The caller must be both a Dialog and a DialogActions; anything else, null included,
		// returns without changes.
		if (!(caller instanceof Dialog) || !(caller instanceof DialogActions)) {
			return;
		}
		final Dialog dialog = (Dialog)caller;
		final DialogActions listener = (DialogActions)caller;
		
		final ClickTarget guard = ClickTarget.create();
		
		// A layout lacking either button id simply leaves that action unwired.
		final Button b1 = (Button) dialog.findViewById(R.id.buttonPositive);
		if (b1!=null) {
			b1.setOnClickListener(new PositiveClickListener(guard,listener));
		}
		final Button b2 = (Button) dialog.findViewById(R.id.buttonNegative);
		if (b2!=null) {
			b2.setOnClickListener(new NegativeClickListener(guard,listener));
		}
		
		if (ThemeUtil.isLimited(ThemeUtil.getThemeName(dialog.getContext()))) {
			applyPanelHeight(dialog.getContext(),dialog);
		}
	}
	
	public static void applyPanelHeight(final Context ctx, Dialog dialog) {
		final View aContainer = dialog.findViewById(R.id.ButtonPanelContainer);
		limitPanelHeight(ctx,aContainer);
	}
	
	/**
	 * Checks the theme itself, so it can be called directly; a null panel is ignored.
	 */
	public static void limitPanelHeight(final Context ctx, final View aButtonPanel) {
		if (aButtonPanel==null) return;
		if (ThemeUtil.isLimited(ThemeUtil.getThemeName(ctx))) {
			final int limitedHeight = DimenUtil.getDimensionPx(R.dimen.buttonPanelLimitedHeightLandscape);
			final ViewGroup.LayoutParams lp = aButtonPanel.getLayoutParams();
			if (lp!=null) {
				lp.height = limitedHeight;
			}
			else {
				aButtonPanel.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, limitedHeight));
			}
		}
	}
	
}
