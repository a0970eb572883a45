/*
 * Pairs the context and callback of one initialization so the completion can reach both.
 */
package com.fendatix.timerecording;

import android.content.Context;

public final class InitRequest {

    public final Context context;
    final InitAction callback;

    public InitRequest(Context context, InitAction callback) {
        this.context = context;
        this.callback = callback;
    }

}
