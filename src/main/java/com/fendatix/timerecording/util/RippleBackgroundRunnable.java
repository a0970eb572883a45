/*
 * Sets the common ripple drawable as a view's background when run; UiHelper.flashAndSetRipple
 * posts it after its color flash has ended.
 */
package com.fendatix.timerecording.util;

import android.view.View;

import com.fendatix.timerecording.pro.R;

final class RippleBackgroundRunnable implements Runnable {

    final View view;

    RippleBackgroundRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setBackgroundResource(R.drawable.md_ripple_common);
    }

}
