/*
 * Attaches an anchored toast, showing a string resource, to an image view's long press.
 */
package com.fendatix.timerecording.util;

import android.widget.ImageView;

public final class ImageViewToastHelper {
	
	public static void setToastOnLongClick(ImageView view, int resId) {
		// A resource id of 0 means no message, so the view is left unchanged.
		if (resId != 0) {
			view.setLongClickable(true);
			view.setOnLongClickListener(new AnchoredToastOnLongClick(view, resId));
		}
	}

}
