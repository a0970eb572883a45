/*
 * Moves a custom header view into the layout of a TimePickerDialog, found by walking up from the
 * dialog's positive button. setDialogView must be called first, and attachToDialog only after the
 * dialog is shown, because getButton has nothing to return before that. If a LinearLayout ancestor
 * exists, the whole view goes to its top. Otherwise only the header's tools part is moved to the
 * top right of the outermost FrameLayout ancestor.
 */
package com.fendatix.timerecording.timepicker;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendatix.timerecording.pro.R;

public final class DialogHeaderInjector {

	private View dialogView;
	
	public final void setDialogView(View dialogView) {
		this.dialogView = dialogView;
	}
	
	// returns the outermost ancestor of the given type
	@SuppressWarnings("rawtypes")
	private static ViewGroup findAncestor(Class baseViewOrInterface, final View child) {
		ViewGroup ancestor = null;
		ViewParent parent = child != null ? child.getParent() : null;
		// The walk never stops early, so a higher match overwrites a lower one. A null child, or
		// no match at all, gives null.
		for (;parent != null; parent = parent.getParent()) {
			if (baseViewOrInterface.isInstance(parent)) {
				ancestor = (ViewGroup) parent;
			}
		}
		return ancestor;
	}
	
	private static void detachFromParent(final View child) {
		if (child.getParent() != null) {
			((ViewGroup) child.getParent()).removeView(child);
		}
	}
	
	/**
	 * attaches dialogView to the resp. dialog frame
	 * 
	 * if not possible, the view will not be displayed at all
	 */
	public final void attachToDialog(TimePickerDialog dialog) {
		if (dialogView==null) return;
		// A view that already has a parent is left where it is, so repeated calls do nothing.
		if (dialogView.getParent()!=null) return; 
		final Class<LinearLayout> baseLinear = LinearLayout.class;
		final Class<FrameLayout> baseFrame = FrameLayout.class;
		@SuppressWarnings("deprecation")
		final Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		final ViewGroup buttonBarParent = findAncestor(baseLinear, b);
		if (buttonBarParent!=null) {
			// Index 0 places the header before every other child of that ancestor.
			buttonBarParent.addView(dialogView, 0);
			return;
		}
		final ViewGroup parentGroup = findAncestor(baseFrame,b);
		if (parentGroup!=null) {
			View tools = dialogView.findViewById(R.id.windowHeadHoloTools);
			if (tools!=null) {
				detachFromParent(tools);
				// Both views are detached: the tools so they can take a new parent, and the header
				// because, per the Javadoc, it is not displayed in this case.
				detachFromParent(dialogView);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
				// WRAP_CONTENT with TOP|RIGHT pins the tools to the frame's top right corner over
				// its content.
				lp.gravity = Gravity.TOP | Gravity.RIGHT;
				tools.setLayoutParams(lp);
				parentGroup.addView(tools);
			}
		}
	}
	
	
}
