/*
 * Scrolls the given ScrollView to its end; MainScreen posts it after adding new content, so the
 * scroll runs in a later UI pass, not during the add.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;
import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

    final MainScreen outer;

    final ScrollView scrollView;

    ScrollToBottomRunnable(MainScreen outer, ScrollView scrollView) {
        this.outer = outer;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

}
