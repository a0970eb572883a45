/*
 * Base for the changelog's clickable text spans. An allowed click shows a wait popup, schedules
 * the popup's dismissal after 300 ms, and posts the subclass's execute().
 */
package com.fendatix.timerecording.changelog;

import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.UiHelper;

abstract class ActionSpan extends ClickableSpan {

    final ClickTarget features = ClickTarget.create();

    public abstract void execute();

    @Override
    public final void onClick(final View v) {
        // The click proceeds only while features.canClick() returns true; otherwise the click is
        // ignored.
        if (features.canClick()) {
            PopupWindow popupWindow = UiHelper.createWaitPopup(v.getContext());
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            // Both Handlers bind to the looper of the thread handling the click. The action is
            // posted without delay, so it is queued ahead of the 300 ms dismissal.
            new Handler().postDelayed(new DismissRunnable(this, popupWindow), 300);
            new Handler().post(new ActionRunnable(this, v));
        }
    }

}
