package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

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

    /** padding in dp, see setPaddingDp */
    public static void setPadding(final View view, final int left, final int top, final int right, final int bottom) {
        setPaddingDp(view, left, top, right, bottom);
    }

    /** dp to pixels, see dpToPx */
    public static int toPixels(final float dp) {
        return dpToPx(dp);
    }

    /** dp to pixels, see dpToPx */
    public static int dp(final float dp) {
        return dpToPx(dp);
    }

    public static boolean isGerman() {
        // Only the language code is checked, so every "de" region counts.
        return "de".equals(Locale.getDefault().getLanguage());
    }

    public static String pickByLanguage(String en, String de) {
        return isGerman() ? de : en;
    }

    /** see pickByLanguage */
    public static String localized(String en, String de) {
        return pickByLanguage(en, de);
    }

    /** see pickByLanguage */
    public static String localize(String en, String de) {
        return pickByLanguage(en, de);
    }

    /**
     * margins in dp: on the view's own params when it has margin params (for example in a table
     * row), else on full-width linear layout params
     */
    public static void setMargins(final View view, final int left, final int top, final int right, final int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
            view.setLayoutParams(p);
            return;
        }
        UiHelper.setLayoutMargins(view, ViewGroup.LayoutParams.MATCH_PARENT, left, top, right, bottom);
    }

    /** each word starting with an upper-case letter: "restore backup" gives "Restore Backup" */
    public static String titleCase(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    // ============================================================

    public static boolean hasText(Context context, int resourceId) {
        return StringUtils.hasText(context.getString(resourceId));
    }

    /** see hasText */
    public static boolean hasString(Context context, int resourceId) {
        return hasText(context, resourceId);
    }

    /** see hasText */
    public static boolean isAvailable(Context context, int resourceId) {
        return hasText(context, resourceId);
    }

    /** padding in dp, see setPaddingDp */
    public static void applyPadding(final View view, final int left, final int top, final int right, final int bottom) {
        setPaddingDp(view, left, top, right, bottom);
    }

    /** background of rows that need attention, see getTranslucentRed */
    public static int highlightColor() {
        return getTranslucentRed();
    }

    /** see highlightColor */
    public static int getHighlightColor() {
        return highlightColor();
    }

    /**
     * A German device: the texts written for it (the German changelog, its umlaut tags) apply.
     */
    public static boolean isCompact() {
        return isGerman();
    }

    /**
     * Puts value1 in place of the text's "{1}".
     */
    public static String formatParam(String text, String value1) {
        return text.replace("{1}", value1);
    }

    public static int getTranslucentRed() {
        // An alpha of 127 out of 255 gives about 50% opacity.
        return Color.argb(127, 255, 39, 0);
    }

}
