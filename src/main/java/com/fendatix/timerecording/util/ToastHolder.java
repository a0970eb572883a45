/*
 * Hands out one reusable, empty short toast per holder. The toast is kept through a soft
 * reference, so it can be freed under memory pressure and rebuilt on the next call.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class ToastHolder {

    private SoftReference<Toast> cachedToast;

    public final Toast getToast(Context context) {
        Toast toast = null;
        if (cachedToast != null) {
            toast = cachedToast.get();
        }
        // A reference the collector has cleared also lands here; the context is used only when a
        // new toast is made.
        if ( toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            cachedToast = new SoftReference<>(toast);
        }
        return toast;
    }


}
