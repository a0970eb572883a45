/*
 * Click handler of a DialogToggleBinder trigger. It flips the target's visibility in the shared
 * map and lets the VisibilityHandler apply it.
 */
package com.fendatix.timerecording.util;

import android.os.Handler;
import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ToggleClickListener extends ClickListenerBase {
    final DialogToggleBinder binder;
    final View target;
    final int targetId;
    final Handler handler;

    ToggleClickListener(DialogToggleBinder binder, ClickTarget clickTarget, View target, int targetId, Handler handler) {
        super(clickTarget);
        this.binder = binder;
        this.target = target;
        this.targetId = targetId;
        this.handler = handler;
    }

    @Override
    public void handleClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, flips to VISIBLE; VISIBLE flips to
        // GONE.
        int visibility = target.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE;
        binder.visibilities.put(targetId, visibility);
        handler.handleMessage(null);
    }
}
