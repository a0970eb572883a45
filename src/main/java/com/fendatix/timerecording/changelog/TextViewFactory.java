/*
 * Builds and restyles Android TextViews and spannable strings for lists, tables, dialogs and
 * headers. Colors come from ThemeColors and ColorScheme, and dp sizes go through DimenUtil. The
 * create methods return new views; several start from createLabelView (16 sp, padded) or
 * createPlainView (the same without padding). The set and apply methods change an existing view in
 * place, and underline or bold ranges are laid as spans over a SpannableString. The second half is
 * mostly one-line forwarders under other names that pass their arguments to a method above, so
 * behavior changes belong in those targets.
 */
package com.fendatix.timerecording.changelog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.widgets.table.TableCellFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * central collection of methods to create/style TextView(s)
 */
public final class TextViewFactory {

    /**
     * Marker pair that createStyledText looks for; only the first open and first close marker in a
     * text are handled, and both are removed before the underline is placed.
     */
    private static String openQuote = "«";
    private static String closeQuote = "»";

    /**
     * Wraps the whole text in one underline span but leaves the view's color and focus unchanged,
     * unlike setStyledText; empty text gives a zero-length span.
     */
    public static void setUnderlinedText(TextView view, CharSequence text) {
        SpannableString udt = new SpannableString(text);
        udt.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(udt, TextView.BufferType.SPANNABLE);
    }

    /**
     * The platform dialog-title appearance is applied first and the theme's text color state list
     * after it, because setTextAppearance can replace a color set earlier.
     */
    public static void setTitleStyle(TextView view, String title) {
        view.setText(title);
        view.setFocusable(true);
        view.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);
        view.setTextColor(ThemeColors.textColors());
    }

    /**
     * Shared core of the link styling: the text is underlined only when asked, while the view
     * always becomes focusable and gets the link color state list, so its color can follow view
     * states.
     */
    public static void setStyledText(TextView view, String title, boolean underlined) {
        if (underlined) {
            setUnderlinedText(view, title);
        } else {
            view.setText(title);
        }
        view.setFocusable(true);
        view.setTextColor(ThemeColors.linkColors());
    }

    public static void setLinkText(TextView view, String title) {
        setStyledText(view, title, true);
    }

    /**
     * Rebuilds the text from its plain string, so any spans already on the view are dropped and
     * replaced by one underline over the whole text.
     */
    public static void underlineCurrentText(TextView view) {
        setStyledText(view, view.getText().toString(), true);
    }

    /**
     * Same rebuild as underlineCurrentText, with the underline optional; with false it only drops
     * the spans and applies link color and focus.
     */
    public static void applyLinkStyle(TextView view, boolean underlined) {
        setStyledText(view, view.getText().toString(), underlined);
    }

    /**
     * Like setStyledText without underline, but with a caller-supplied color state list in place
     * of the link colors.
     */
    public static void setTextWithColors(TextView view, CharSequence title, ColorStateList colors) {
        view.setText(title);
        view.setFocusable(true);
        view.setTextColor(colors);
    }

    /**
     * Only focus and color change; the text and its spans stay as they are.
     */
    public static void setLinkColor(TextView view) {
        view.setFocusable(true);
        view.setTextColor(ThemeColors.linkColors());
    }

    /**
     * ThemeColors.forNormalAndDim turns the two colors into a state list; which state shows which
     * color is decided there.
     */
    public static void setColorFromTheme(TextView v, int normalTextColor, int dimTextColor) {
        v.setFocusable(true);
        v.setTextColor(ThemeColors.forNormalAndDim(normalTextColor, dimTextColor));
    }

    /**
     * Base for the label-style views: a cell TextView from TableCellFactory, the scheme text
     * color, 16 sp text and padding in dp of 0 left and 8 top, right and bottom.
     */
    private static TextView createLabelView(Context ctx) {
        TextView result = TableCellFactory.createTextView(ctx);
        result.setTextColor(ColorScheme.getTextColor());
        result.setTextSize(16);
        DimenUtil.setPaddingDp(result, 0, 8, 8, 8);
        return result;
    }

    /**
     * Keeps the color and 16 sp size of createLabelView but clears all padding to zero pixels.
     */
    public static TextView createPlainView(Context ctx) {
        TextView result = createLabelView(ctx);
        result.setPadding(0, 0, 0, 0);
        return result;
    }

    public static TextView createTextView(Context ctx, CharSequence text) {
        TextView tv = createPlainView(ctx);
        tv.setText(text);
        return tv;
    }

    /**
     * Loads the string resource and appends a colon and a space, so a label reads like "Name: ";
     * the padding is cleared after the text is set.
     */
    public static TextView createLabel(Context ctx, int stringId) {
        TextView result = createLabelView(ctx);
        result.setText(stringId);

        result.append(": ");
        result.setPadding(0, 0, 0, 0);

        return result;
    }

    /**
     * Label-sized view that keeps its padding, with underlined text, link colors and focus.
     */
    public static TextView createLinkText(Context ctx, String title) {
        TextView result = createLabelView(ctx);
        setStyledText(result, title, true);
        return result;
    }

    /**
     * Unlike createTextView, this keeps the label padding from createLabelView.
     */
    public static TextView createText(Context ctx, CharSequence text) {
        TextView result = createLabelView(ctx);
        result.setText(text);
        return result;
    }


    public static TextView createTextRes(Context ctx, int stringId) {
        return createText(ctx, ctx.getString(stringId));
    }

    /**
     * Precondition: the view's layout params must already be TableRow.LayoutParams, as they are
     * once the view has been added to a TableRow; other params make the cast throw, and no params
     * at all give a NullPointerException.
     */
    public static void setColumnSpan(TextView view, int columns) {
        ((TableRow.LayoutParams) view.getLayoutParams()).span = columns;
    }

    /**
     * Underlines [underlineStart, underlineEnd) and optionally bolds [boldStart, boldEnd), both
     * end-exclusive offsets into text. An underlineEnd of 0 means up to the end of the text, and a
     * boldEnd of 0 or less means no bold span. Offsets outside the text make setSpan throw.
     */
    public static void setSpannedText(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        if (underlineEnd == 0) {
            underlineEnd = text.length();
        }

        v.setFocusable(true);
        v.setTextColor(ThemeColors.linkColors());

        SpannableString udt = new SpannableString(text);
        udt.setSpan(new UnderlineSpan(), underlineStart, underlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (boldEnd > 0) {
            udt.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v.setText(udt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Underlines only the part after the label: for label "Zone: " and text "UTC" the combined
     * text has 9 characters and the underline covers offsets 6 to 9.
     */
    public static void setUnderlinedLabel(TextView v, String label, CharSequence text) {
        String labelText = label + text;
        setSpannedText(v, labelText, label.length(), labelText.length(), 0, 0);
    }

    /**
     * Same split as setUnderlinedLabel, with the label itself bold: for "Zone: " plus "UTC", bold
     * covers offsets 0 to 6 and the underline 6 to 9.
     */
    public static void setBoldLabel(TextView v, String label, CharSequence text) {
        String labelText = label + text;
        setSpannedText(v, labelText, label.length(), labelText.length(), 0, label.length());
    }

    /**
     * Throws if the dialog's layout has no view with this id, since findViewById then returns
     * null.
     */
    public static void hideUnlockContainer(Dialog d) {
        d.findViewById(R.id.prefsUnlockContainer).setVisibility(View.GONE);
    }

    public static TextView createHeaderRes(Context ctx, int captionId) {
        return createHeader(ctx, ctx.getString(captionId));
    }

    /**
     * Header bar: full width in its parent, bold, theme color 14 as background and 15 as text,
     * with 5 dp padding at the sides and 3 dp at top and bottom.
     */
    public static TextView createHeader(Context ctx, CharSequence captionText) {
        TextView tv = new TextView(ctx);
        tv.setText(captionText);

        tv.setBackgroundColor(ThemeColors.getColor(14));
        tv.setTextColor(ThemeColors.getColor(15));
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        DimenUtil.setPaddingDp(tv, 5, 3, 5, 3);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return tv;
    }

    /**
     * Replaces the header's plain text color with a state list built from the same theme color 15
     * and makes the view focusable.
     */
    public static void setHeaderStyle(TextView v) {
        v.setFocusable(true);
        v.setTextColor(ThemeColors.forColor(ThemeColors.getColor(15)));
    }

    /**
     * The argument is shown as given, not looked up as a resource; a colon is appended with no
     * space, unlike createLabel(Context, int).
     */
    public static TextView createBoldLabel(Context ctx, String labelId) {
        TextView tv = new TextView(ctx);
        tv.setText(labelId + ":");

        tv.setTextColor(ColorScheme.getTextColor());
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        DimenUtil.setPaddingDp(tv, 5, 3, 5, 3);
        return tv;
    }

    public static TextView createBoldLabelRes(Context ctx, int stringId) {
        return createBoldLabel(ctx, ctx.getString(stringId));
    }

    /**
     * The style value packs two flags: odd means bold and greater than 1 means fully underlined,
     * so 0 is plain, 1 bold, 2 underlined and 3 both, and negative values give neither. Without
     * full underline, a text holding both quote markers loses the markers and only the part
     * between them is underlined; the open marker must come before the close marker, or the
     * underline range is invalid.
     */
    public static TextView createStyledText(Context ctx, String text, int style) {
        TextView tv = new TextView(ctx);
        boolean bold = style % 2 == 1;
        boolean underlined = style > 1;

        // without full underlining, only the part between the quote marks gets underlined (quote marks removed)
        if (!underlined
                && text.contains(openQuote)
                && text.contains(closeQuote)
                ) {
            StringBuilder sb = new StringBuilder(text);
            int p1 = sb.indexOf(openQuote);
            int p2 = sb.indexOf(closeQuote);
            // The close marker is deleted first so that p1 still points at the open marker; each
            // marker is one character, so deleting one character removes it.
            sb.delete(p2, p2 + 1);
            sb.delete(p1, p1 + 1);
            text = sb.toString();
            // Removing the open marker moved the close position left by one. Example: "a «bc» d"
            // has p1 2 and p2 5, becomes "a bc d", and the underline covers offsets 2 to 4, which
            // is "bc".
            p2 -= 1;
            SpannableString styledText = new SpannableString(text);
            if (bold) {
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            styledText.setSpan(new UnderlineSpan(), p1, p2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(styledText, TextView.BufferType.SPANNABLE);
        } else {
            // Quote markers, if present, stay in the text here; with full underline they are
            // underlined along with the rest.
            SpannableString styledText = new SpannableString(text);
            if (bold) {
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underlined) {
                styledText.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(styledText, TextView.BufferType.SPANNABLE);
        }

        // Applies to both branches: the secondary scheme color as a state list, 5 dp horizontal
        // and 10 dp vertical padding, and focus.
        tv.setTextColor(ThemeColors.forColor(ColorScheme.secondaryTextColor()));
        DimenUtil.setPaddingDp(tv, 5, 10, 5, 10);
        tv.setFocusable(true);
        return tv;
    }

    /**
     * Joins start, sep and end and gives the tail the platform small appearance and a color chosen
     * by endColor. The tail begins one character after start, so with a one-character separator it
     * covers exactly end: "Mon" + " " + "8h" gives "Mon 8h" with offsets 4 to 6 styled. A longer
     * separator leaves only its first character unstyled, and an empty one leaves the first
     * character of end unstyled.
     */
    public static CharSequence createCombinedText(Context ctx, String start, String sep, String end, int endColor) {
        String combinedString = start + sep + end;
        SpannableString spannableString = new SpannableString(combinedString);
        spannableString.setSpan(new TextAppearanceSpan(ctx, android.R.style.TextAppearance_Small), start.length() + 1, combinedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int tc;
        if (endColor == 1) {
            tc = ThemeColors.getColor(19);
        } else if (endColor == 2) {
            // RowColors.hasTaskColor is read at call time, so text built earlier keeps the color
            // chosen then.
            tc = RowColors.hasTaskColor ? ColorScheme.getTextColor() : ThemeColors.getColor(19);
        } else if (endColor == 3) {
            tc = ColorScheme.getTextColor();
        } else {
            tc = ThemeColors.getColor(22);
        }
        spannableString.setSpan(new ForegroundColorSpan(tc), start.length() + 1, combinedString.length(), 0);
        return spannableString;
    }

    /**
     * Fixed color from theme color 16 and 12 sp size, with no focus change and no state list,
     * unlike setSmallLabel.
     */
    public static void setSmallText(TextView v, String text) {
        v.setText(text);

        v.setTextColor(ThemeColors.getColor(16));
        v.setTextSize(12);
    }

    /**
     * The plain color set by setSmallText is replaced by a state list with theme color 16 as the
     * normal color and the secondary scheme color as the dim one; the 12 sp size stays.
     */
    public static void setSmallLabel(TextView v, String text) {
        setSmallText(v, text);
        setColorFromTheme(v, ThemeColors.getColor(16), ColorScheme.secondaryTextColor());
    }

    /**
     * Built on a bare TextView, so it has none of the padding of createLabelView; 12 sp in the
     * secondary scheme color.
     */
    public static TextView createSmallText(Context ctx, String text) {
        TextView result = new TextView(ctx);
        result.setText(text);
        result.setTextColor(ColorScheme.secondaryTextColor());
        result.setTextSize(12);
        return result;
    }

    /**
     * start and end are end-exclusive offsets that must lie within title, or setSpan throws; spans
     * already on a Spanned title are carried into the new SpannableString.
     */
    public static SpannableString boldRange(CharSequence title, int start, int end) {
        SpannableString ssb = new SpannableString(title);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Full width gives right gravity room to align the text at the parent's right edge; with a
     * content-sized width there would be no space to shift it into.
     */
    public static void setFullWidthRight(TextView x) {
        x.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        x.setGravity(Gravity.RIGHT);
    }

    /**
     * Returns the same view so the call can wrap a factory call inline.
     */
    public static TextView setBold(TextView x) {
        x.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        return x;
    }

    public static TextView createColonLabel(Context ctx, String text) {
        TextView tv = createPlainView(ctx);
        tv.setText(text + ":");
        return tv;
    }

    /**
     * A null view gives null rather than an exception; otherwise outer whitespace is trimmed, so a
     * field holding only spaces gives an empty string.
     */
    public static String getTrimmedText(TextView tv) {
        if (tv == null) {
            return null;
        }
        return tv.getText().toString().trim();
    }

    /**
     * The whole text gets the platform small appearance and the scheme text color; unlike
     * createCombinedText, no part is left unstyled.
     */
    public static CharSequence createSmallColoredText(Context ctx, String text) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new TextAppearanceSpan(ctx, android.R.style.TextAppearance_Small), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new ForegroundColorSpan(ColorScheme.getTextColor()), 0, result.length(), 0);
        return result;
    }

    /**
     * minW is in dp and converted to pixels, and setWidth fixes the width so longer text wraps; 0
     * or less keeps the content-sized default.
     */
    public static TextView createFixedWidthText(Context ctx, String text, int minW, boolean bold) {
        TextView x = new TextView(ctx);
        x.setText(text);
        if (minW > 0) {
            x.setWidth(DimenUtil.dpToPx(minW));
        }
        if (bold) {
            x.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return x;
    }

    public static TextView createFixedWidthText(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW, false);
    }

    public static TextView createPlainText(Context ctx, String text) {
        return createFixedWidthText(ctx, text, 0, false);
    }

    /**
     * Inflating with a null root drops the layout's root size attributes, so full-width,
     * wrap-content LinearLayout params are set afterwards. The help text gets the click listener,
     * a bold face and the link color without underline; setStyledText runs after setTypeface and
     * changes only text, focus and color, so the bold face stays.
     */
    public static View createLinkedPrefsGroup(Context ctx, View.OnClickListener linkListener, String captionStr, String helpStr) {

        View x = LayoutInflater.from(ctx).inflate(R.layout.tile_linked_prefs_group, null);
        x.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        ((TextView) x.findViewById(R.id.prefGroupLabel)).setText(captionStr);

        TextView prefGroupHelp = (TextView) x.findViewById(R.id.prefGroupHelp);
        prefGroupHelp.setTypeface(Typeface.DEFAULT_BOLD);

        prefGroupHelp.setOnClickListener(linkListener);
        TextViewFactory.setStyledText(prefGroupHelp, helpStr, false);

        return x;
    }

    /**
     * The done action is added with a bitwise OR, so the other IME option flags already on the
     * field are kept.
     */
    public static void setDoneAction(EditText editText) {
        int keyOptions = editText.getImeOptions();
        editText.setImeOptions(keyOptions | EditorInfo.IME_ACTION_DONE);
    }

    //------ Forms the callers use: each passes to one of the methods above ---------------

    public static TextView create(Context ctx) {
        // The forwarders that take only a Context all return the same unpadded plain view.
        return createPlainView(ctx);
    }

    public static TextView createTextView(Context ctx) {
        return createPlainView(ctx);
    }

    public static TextView createLabel(Context ctx) {
        return createPlainView(ctx);
    }

    public static TextView createDateLabel(Context ctx) {
        return createPlainView(ctx);
    }

    public static TextView createSummaryView(Context ctx) {
        return createPlainView(ctx);
    }

    public static TextView newHintView(Context ctx) {
        return createPlainView(ctx);
    }

    /**
     * Keeps the padding of createLabelView, unlike create(Context, String), which clears it.
     */
    public static TextView createLabelView(Context ctx, String text) {
        TextView result = createLabelView(ctx);
        result.setText(text);
        return result;
    }

    public static TextView create(Context ctx, String text) {
        return createTextView(ctx, text);
    }

    public static TextView createLabel(Context ctx, CharSequence text) {
        return createTextView(ctx, text);
    }

    public static TextView createBoldTextView(Context ctx, String text) {
        return createFixedWidthText(ctx, text, 0, true);
    }

    public static TextView createClickableHeader(Context ctx, String text) {
        // createHeader gives the bar; setHeaderStyle then turns its text color into a focusable
        // state list from theme color 15.
        TextView tv = createHeader(ctx, text);
        setHeaderStyle(tv);
        return tv;
    }

    public static TextView createHintView(Context ctx, String text) {
        return createSmallText(ctx, text);
    }

    public static TextView createInfoText(Context ctx, String text) {
        return createSmallText(ctx, text);
    }

    public static TextView createLinkView(Context ctx, String text) {
        return createLinkText(ctx, text);
    }

    public static TextView createWrappedText(Context ctx, String text) {
        return createText(ctx, text);
    }

    public static TextView label(Context ctx, String text) {
        return createBoldLabel(ctx, text);
    }

    public static TextView newInlineText(Context ctx, String text) {
        return createPlainText(ctx, text);
    }

    public static TextView newLabel(Context ctx, String text) {
        return createColonLabel(ctx, text);
    }

    public static TextView createSectionHeader(Context ctx, String text) {
        return createHeader(ctx, text);
    }

    public static TextView createSectionTitle(Context ctx, String text) {
        return createHeader(ctx, text);
    }

    public static CharSequence styledText(Context ctx, String text) {
        return createSmallColoredText(ctx, text);
    }

    public static CharSequence formatInfo(Context ctx, String text) {
        return createSmallColoredText(ctx, text);
    }

    public static TextView create(Context ctx, int stringId) {
        // Unlike the other create overloads, the int here is a string resource, shown as a bold
        // label with a trailing colon.
        return createBoldLabelRes(ctx, stringId);
    }

    public static TextView createHeader(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView createHeading(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView createSectionHeader(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView createSectionTitle(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView createTitle(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView createTitleView(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView header(Context ctx, int captionId) {
        return createHeaderRes(ctx, captionId);
    }

    public static TextView create(Context ctx, String text, int style) {
        return createStyledText(ctx, text, style);
    }

    public static TextView createCell(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW);
    }

    public static TextView createSizedTextView(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW);
    }

    public static TextView createText(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW);
    }

    public static TextView createTextView(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW);
    }

    public static TextView createValue(Context ctx, String text, int minW) {
        return createFixedWidthText(ctx, text, minW);
    }

    public static TextView createSmallText(Context ctx, String text, int size) {
        // size, in sp, overrides the 12 sp set by createSmallText.
        TextView result = createSmallText(ctx, text);
        result.setTextSize(size);
        return result;
    }

    public static TextView create(Context ctx, String text, int minW, boolean bold) {
        return createFixedWidthText(ctx, text, minW, bold);
    }

    public static TextView createHeaderCell(Context ctx, String text, int minW, boolean bold) {
        return createFixedWidthText(ctx, text, minW, bold);
    }

    public static TextView createLabel(Context ctx, String text, int minW, boolean bold) {
        return createFixedWidthText(ctx, text, minW, bold);
    }

    public static TextView createHeader(Context ctx, String text, int minW, boolean bold) {
        // This four-argument overload gives a fixed-width text from createFixedWidthText, with
        // none of the background, colors or padding of createHeader(Context, CharSequence).
        return createFixedWidthText(ctx, text, minW, bold);
    }

    public static CharSequence create(Context ctx, String start, String sep, String end, int endColor) {
        return createCombinedText(ctx, start, sep, end, endColor);
    }

    public static CharSequence styledText(Context ctx, String start, String sep, String end, int endColor) {
        return createCombinedText(ctx, start, sep, end, endColor);
    }

    public static CharSequence twoLineLabel(Context ctx, String start, String sep, String end, int endColor) {
        return createCombinedText(ctx, start, sep, end, endColor);
    }

    public static View createLinkButton(Context ctx, View.OnClickListener linkListener, String captionStr, String helpStr) {
        return createLinkedPrefsGroup(ctx, linkListener, captionStr, helpStr);
    }

    public static SpannableString createSpan(CharSequence title, int start, int end) {
        return boldRange(title, start, end);
    }

    public static SpannableString highlight(CharSequence title, int start, int end) {
        return boldRange(title, start, end);
    }

    public static SpannableString styledText(CharSequence title, int start, int end) {
        return boldRange(title, start, end);
    }

    public static String getText(TextView tv) {
        // Same null handling and trimming as getTrimmedText.
        return getTrimmedText(tv);
    }

    public static void applyDialogLayout(Dialog d) {
        hideUnlockContainer(d);
    }

    public static void applyStyle(TextView view) {
        underlineCurrentText(view);
    }

    public static void style(TextView view) {
        underlineCurrentText(view);
    }

    public static void applyLinkStyle(TextView view) {
        underlineCurrentText(view);
    }

    public static void setLinkStyle(TextView view) {
        underlineCurrentText(view);
    }

    public static void styleAsLink(TextView view) {
        underlineCurrentText(view);
    }

    public static void applyClickStyle(TextView view) {
        setLinkColor(view);
    }

    public static void setClickableStyle(TextView view) {
        setLinkColor(view);
    }

    public static void styleClickable(TextView view) {
        setLinkColor(view);
    }

    public static void styleLink(TextView view) {
        setLinkColor(view);
    }

    public static void resetStyle(TextView view) {
        setLinkColor(view);
    }

    public static void styleRowText(TextView view) {
        setColorFromTheme(view, ColorScheme.getTextColor(), ColorScheme.secondaryTextColor());
    }

    public static void styleTableCell(TextView view) {
        setColorFromTheme(view, ColorScheme.getTextColor(), ColorScheme.secondaryTextColor());
    }

    public static void applyRowColor(TextView view) {
        setColorFromTheme(view, ColorScheme.getTextColor(), ColorScheme.secondaryTextColor());
    }

    public static void applyDefaultStyle(TextView view) {
        setColorFromTheme(view, ColorScheme.getTextColor(), ColorScheme.secondaryTextColor());
    }

    public static void applyHintStyle(TextView view) {
        // The current text goes back in as a plain string, so its spans are dropped before the
        // small label style is applied.
        setSmallLabel(view, view.getText().toString());
    }

    public static void center(TextView view) {
        // setGravity replaces the whole gravity value, so any vertical gravity set earlier is
        // reset.
        view.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static void applyColors(TextView view, int normalTextColor, int dimTextColor) {
        setColorFromTheme(view, normalTextColor, dimTextColor);
    }

    public static void applyStyle(TextView view, CharSequence text, ColorStateList colors) {
        setTextWithColors(view, text, colors);
    }

    public static void setIndentLevel(TextView view, int columns) {
        // Same precondition as setColumnSpan: the view must already hold TableRow.LayoutParams.
        setColumnSpan(view, columns);
    }

    public static void style(TextView view, int columns) {
        setColumnSpan(view, columns);
    }

    public static void setText(TextView view, String text) {
        // Underline only; focus and color stay as they are, unlike the setLinkText overloads.
        setUnderlinedText(view, text);
    }

    public static void setClickableText(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void setLabelText(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void setValueText(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void applyText(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void setStyledText(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void setCaption(TextView view, String text) {
        setLinkText(view, text);
    }

    public static void setHintText(TextView view, String text) {
        setSmallLabel(view, text);
    }

    public static void setHelpText(TextView view, String text) {
        setSmallText(view, text);
    }

    public static void setBodyText(TextView view, String text) {
        // Theme text colors rather than link colors, with focus enabled.
        setTextWithColors(view, text, ThemeColors.textColors());
    }

    public static void setText(TextView view, String text, boolean underlined) {
        setStyledText(view, text, underlined);
    }

    public static void setLabel(TextView view, String text, boolean underlined) {
        setStyledText(view, text, underlined);
    }

    public static void setIconText(TextView view, String text, boolean underlined) {
        setStyledText(view, text, underlined);
    }

    public static void setInfoIcon(TextView view, String text, boolean underlined) {
        setStyledText(view, text, underlined);
    }

    public static void setLinkText(TextView view, String text, boolean underlined) {
        setStyledText(view, text, underlined);
    }

    public static void setLink(TextView view, boolean underlined) {
        applyLinkStyle(view, underlined);
    }

    public static void setLinkEnabled(TextView view, boolean underlined) {
        applyLinkStyle(view, underlined);
    }

    public static void setExpanded(TextView view, boolean underlined) {
        applyLinkStyle(view, underlined);
    }

    public static void setLabelAndLink(TextView v, String label, CharSequence text) {
        setUnderlinedLabel(v, label, text);
    }

    public static void setLabelValue(TextView v, String label, CharSequence text) {
        setUnderlinedLabel(v, label, text);
    }

    public static void setPrefixedText(TextView v, String label, CharSequence text) {
        setUnderlinedLabel(v, label, text);
    }

    public static void setTextWithPrefix(TextView v, String label, CharSequence text) {
        // The label is bold and the text after it underlined, unlike setPrefixedText, which leaves
        // the label plain.
        setBoldLabel(v, label, text);
    }

    public static void applySpan(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        // The zero rules of setSpannedText hold here: underlineEnd 0 runs to the end of the text,
        // and boldEnd 0 or less means no bold.
        setSpannedText(v, text, underlineStart, underlineEnd, boldStart, boldEnd);
    }

    public static void setSpanRange(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        setSpannedText(v, text, underlineStart, underlineEnd, boldStart, boldEnd);
    }

    public static void style(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        setSpannedText(v, text, underlineStart, underlineEnd, boldStart, boldEnd);
    }

    public static void setLinkTextWithIcon(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        setSpannedText(v, text, underlineStart, underlineEnd, boldStart, boldEnd);
    }

    public static void setLinkText(TextView v, String text, int underlineStart, int underlineEnd, int boldStart, int boldEnd) {
        setSpannedText(v, text, underlineStart, underlineEnd, boldStart, boldEnd);
    }

    //------ Tag String ---------------

    public static String getTagString(View v, int viewId) {
        // Gives null when nothing is stored under viewId, the tag itself when it is a String, and
        // the result of toString for any other object.
        Object x = v.getTag(viewId);
        if (x == null) return null;
        if (x instanceof String) return (String)x;
        return x.toString();
    }
}
