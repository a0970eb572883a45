/*
 * Shows a short toast for an image view on long press, placed horizontally centred just below that
 * view when it can be measured. Otherwise the toast keeps the default position.
 * ImageViewToastHelper installs it.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class AnchoredToastOnLongClick extends LongClickListenerBase {

	final ImageView anchorView;
	final int messageRes;

	AnchoredToastOnLongClick(ImageView anchor, int messageRes) {
		anchorView = anchor;
		this.messageRes = messageRes;
	}

	@Override
	public void handleLongClick(View v) {
		Context ctx = anchorView.getContext();
		// The toast is built before any position is known, so every path below can fall back to
		// calling show() with the default position.
		Toast toast = Toast.makeText(ctx, messageRes, Toast.LENGTH_SHORT);

		View anchor = anchorView;
		int toastAnchorMargin = DimenUtil.toPixels(2.0F);

		Activity activity = TimeRecActivity.findActivity(anchor.getContext());
		// Without an activity there is no window to measure the status bar against, so the toast
		// keeps its default gravity.
		if (activity != null) {
			try {
				// get width of toast
				DisplayMetrics dm = new DisplayMetrics();
				int width_spec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.UNSPECIFIED);
				int height_spec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.UNSPECIFIED);
				// The UNSPECIFIED mode lets the toast view report its natural width, which is
				// needed to centre it.
				toast.getView().measure(width_spec, height_spec);
				int tw = toast.getView().getMeasuredWidth();

				// y offset of toast
				int[] va = new int[2];
				anchor.getLocationOnScreen(va);
				Rect rect = new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = rect.top;

				// place toast centered below the anchor
				int x = va[0] + ((anchor.getWidth() - tw) / 2);
				// With TOP|LEFT gravity the y offset counts from below the visible frame's top
				// edge. So the anchor's bottom edge in screen coordinates is reduced by rect.top,
				// and the small margin is added.
				int y = (va[1] + anchor.getHeight()) - statusBarHeight + toastAnchorMargin;
				toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
			} catch (Throwable _t) {
				// silently use default method
			}
		}

		toast.show();
	}

}
