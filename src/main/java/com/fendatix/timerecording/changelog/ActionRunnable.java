/*
 * Runnable that ActionSpan.onClick posts to a Handler; when it runs, it calls the owning span's
 * execute().
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

final class ActionRunnable implements Runnable {

    final ActionSpan owner;
    final View view;

    ActionRunnable(ActionSpan owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.execute();
    }
}
