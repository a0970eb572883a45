/*
 * Runnable that ActionSpan posts with a 300 ms delay to dismiss the wait popup shown when a link
 * is clicked.
 */
package com.fendatix.timerecording.changelog;

import android.widget.PopupWindow;

final class DismissRunnable implements Runnable {

    final ActionSpan owner;
    final PopupWindow window;

    DismissRunnable(ActionSpan owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void run() {
        window.dismiss();
    }

}
