package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.fendatix.common.util.StringUtils;

import java.util.Locale;

public abstract class DimenUtil {

    private static Resources resources;
    private static float density;

    /**
     * Must be called before any other method, since resources and density are static and start out
     * null.
     */
    public static void init(final Context context) {
        DimenUtil.resources = context.getResources();
        DimenUtil.density = resources.getDisplayMetrics().density;
    }

    public static String getString(final int resourceId) {
        return DimenUtil.resources.getString(resourceId);
    }

    public static int getColor(final int resourceId) {
        return DimenUtil.resources.getColor(resourceId);
    }

    public static String appendQuestionMark(String text) {
        // Text that already ends in "?" is returned unchanged, so the mark is never doubled.
        return text==null || !text.endsWith("?")
                ? text + "?" : text;
    }

    public static String getStringWithQuestionMark(final int resourceId) {
        return appendQuestionMark(DimenUtil.resources.getString(resourceId));
    }

    public static int getDimensionPx(final int resourceId) {
        // Truncates the fraction: a dimension of 12.75px gives 12.
        return (int) DimenUtil.resources.getDimension(resourceId);
    }

    public static int dpToPx(final float dp) {
        // Truncates: 3 dp at density 1.5 gives 4.5, which becomes 4.
        return (int) (dp * DimenUtil.density);
    }

    public static void setPaddingDp(final View view, final int left, final int top, final int right, final int bottom) {
        view.setPadding(
                dpToPx(left),
                dpToPx(top),
                dpToPx(right),
                dpToPx(bottom));
    }

    public static boolean isGerman() {
        // Only the language code is checked, so every "de" region counts.
        return "de".equals(Locale.getDefault().getLanguage());
    }

    public static String pickByLanguage(String en, String de) {
        return isGerman() ? de : en;
    }

    // ============================================================

    public static boolean hasText(Context context, int resourceId) {
        return StringUtils.hasText(context.getString(resourceId));
    }

    public static int getTranslucentRed() {
        // An alpha of 127 out of 255 gives about 50% opacity.
        return Color.argb(127, 255, 39, 0);
    }

}
