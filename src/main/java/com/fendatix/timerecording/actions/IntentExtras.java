/*
 * Reads Intent extras without throwing: a null intent, or one with no extras, yields zero for ints
 * and null for strings.
 */
package com.fendatix.timerecording.actions;

import android.content.Intent;

/*
 * Helpers for extracting Intent extras
 */
public final class IntentExtras {

    public static boolean hasExtras(Intent intent) {
        return intent != null && intent.getExtras() != null;
    }

    public static int getIntExtraSafe(Intent intent, String key) {
        // A key that is absent from extras that do exist also gives zero, through the default
        // passed to getIntExtra.
        return hasExtras(intent) ? intent.getIntExtra(key,0) : 0;
    }

    public static String getStringExtraSafe(Intent intent, String key) {
        return hasExtras(intent) ? intent.getStringExtra(key) : null;
    }

}
