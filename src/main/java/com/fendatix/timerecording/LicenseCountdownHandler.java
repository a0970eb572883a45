/*
 * Counts down once per second in a text view while the license is unconfirmed, then tells Main the
 * countdown has finished. Each message's what field carries the remaining seconds.
 */
package com.fendatix.timerecording;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

final class LicenseCountdownHandler extends Handler {
    final Main main;
    final TimeRecActivity activity;
    final TextView view;

    LicenseCountdownHandler(Main main, TimeRecActivity activity, TextView view) {
        this.main = main;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {

        // Ticking stops without calling onCountdownFinished once this activity is no longer
        // current or the license check reports licensed.
        if (activity == Main.getCurrentActivity(null) && (main.licenseCheck == null || !main.licenseCheck.isLicensed())) {
            int countDown = message.what;
            if (countDown > 0) {
                String msg = main.getString(R.string.licenseFailureTitle) + " (" + countDown + ")";
                view.setText(msg);
                // Example: what 3 shows "(3)" and queues 2 one second later; after 1, the 0
                // message ends the countdown.
                sendMessageDelayed(Message.obtain(this, countDown-1), 1000);
            }
            else {
                main.onCountdownFinished();
            }
        }
    }

}
