/*
 * Applies each frame of a color animation as the fill color of a GradientDrawable. The animator
 * must produce Integer values, or the cast fails.
 */
package com.fendatix.timerecording.tasks;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final GradientDrawable toChange;
	
	ColorAnimationListener (GradientDrawable toChange) {
		this.toChange = toChange;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int color = ((Integer)animation.getAnimatedValue()).intValue();
		toChange.setColor(color);
	}
}
