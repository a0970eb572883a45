/*
 * Stand-in for the Play licensing library's LicenseChecker, which no registry serves. There is
 * no licence server to ask: every check is refused (NOT_LICENSED), delivered on the main thread
 * like a real answer. The app's own grace period and failure handling stay in force.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    final Context context;
    final Policy policy;
    final String publicKey;

    public LicenseChecker(Context context, Policy policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
    }
}
