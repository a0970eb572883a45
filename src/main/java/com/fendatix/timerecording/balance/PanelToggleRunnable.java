/*
 * Performs a click on the given view when run; FilterDialog posts it so the click happens after
 * layout.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

/**
 * clicks the filter panel toggle
 */
final class PanelToggleRunnable implements Runnable {
    final FilterDialog dialog;
    final View view;

    PanelToggleRunnable(FilterDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        view.performClick();
    }
}
