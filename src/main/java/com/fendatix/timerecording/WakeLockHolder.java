/*
 * Holds a partial wake lock taken from the power service and tagged with this class's name.
 * Release ignores any error, and releaseSafely also accepts a null holder.
 */
package com.fendatix.timerecording;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHolder {

    private final Context context;
    private PowerManager.WakeLock wakeLock;

    public WakeLockHolder(Context context) {
        this.context = context;
    }

    public final void acquire() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Each acquire creates a new lock and replaces the field, so release acts only on the most
        // recent one.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakeLockHolder.class.getName());
        wakeLock.acquire();
    }

    public final void release() {
        if (wakeLock!=null) {
            try {
                wakeLock.release();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public static void releaseSafely(WakeLockHolder holder) {
        if (holder!=null) {
            holder.release();
        }
    }

}
