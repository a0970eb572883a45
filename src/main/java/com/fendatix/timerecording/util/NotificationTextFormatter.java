/*
 * Builds notification texts by loading a localized template through LocaleResources and putting a
 * value in place of its "{1}" marker.
 */
package com.fendatix.timerecording.util;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

public final class NotificationTextFormatter {

    private static String replacePlaceholder(String template, String placeholder, String value) {
        // String.replace swaps every occurrence, so "{1} to {1}" with "x" gives "x to x"; a null
        // value becomes empty text instead of "null".
        return template.replace(placeholder, value == null ? "" : value);
    }

    public static String formatWithArg(Context ctx, int formatResId, String arg1) {
        String format = LocaleResources.getString(ctx, formatResId);
        return replacePlaceholder(format, "{1}", arg1);
    }

    public static String formatReachedNotification(Context ctx, int typeResId) {
        String format = LocaleResources.getString(ctx, R.string.timeReachedNotification);
        String type = LocaleResources.getString(ctx, typeResId);
        return replacePlaceholder(format, "{1}", type);
    }

}
