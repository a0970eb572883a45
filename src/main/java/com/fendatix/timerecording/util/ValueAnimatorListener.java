/*
 * Applies each animated value as the view's background color. The animator must produce Integer
 * colors, as the ArgbEvaluator in UiHelper.animateBackground does, or the cast fails.
 */
package com.fendatix.timerecording.util;

import android.animation.ValueAnimator;
import android.view.View;

final class ValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    ValueAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setBackgroundColor((Integer)animation.getAnimatedValue());
    }

}
