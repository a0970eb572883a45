/*
 * Static helpers that build and adjust views in code. They cover toasts, dialog sizing, linear,
 * table and scroll containers, check boxes and radio buttons in theme colors, menu items, layout
 * params with dp margins, visibility switches and background flash animations. Most helpers create
 * a fresh view and return it for the caller to add; the insert and replace helpers instead work on
 * a view's current parent. Sizes given in dp are turned into pixels through DimenUtil, and colors
 * follow ThemeResolver.darkTheme and ColorScheme.
 */
package com.fendatix.timerecording.util;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextStyles;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.pro.R;

import java.util.List;

public final class UiHelper {

    /**
     * Screen density cached by getSmallSpacing; -1 marks it as not yet read.
     */
    private static float cachedDensity = -1f;

    public static void showLongToast(Context ctx, CharSequence msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context ctx, CharSequence msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context ctx, int msgResId) {
        showShortToast(ctx, ctx.getString(msgResId));
    }

    public static void showDoneToast(Context ctx, int resId) {
        // The message is the commonDoneToast template combined with the text of resId through
        // StringUtils.formatWithResource.
        showShortToast(ctx, StringUtils.formatWithResource(ctx, R.string.commonDoneToast, resId));
    }

    public static void maximizeDialog(Dialog dialog) {
        // Both sides fill the parent, so the dialog window takes the full available width and
        // height.
        dialog.getWindow().setLayout(FILL_PARENT, FILL_PARENT);
    }

    public static void fitDialogWidth(Dialog dialog) {
        // Full width, but only as tall as the content.
        dialog.getWindow().setLayout(FILL_PARENT, WRAP_CONTENT);
    }

    public static int getSmallSpacing(Context ctx) {
        // Read once from the first context seen; later calls reuse that value even when they pass
        // another context.
        if ( cachedDensity == -1f ) {
            cachedDensity = ctx.getResources().getDisplayMetrics().density;
        }
        // Five density-independent units in pixels, truncated: a density of 2.0 gives 10 and a
        // density of 1.5 gives 7.
        return (int) (5 * cachedDensity);
    }

    private static LinearLayout createLinearLayout(Context ctx, int orientation, View ... views) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(orientation);
        // Null views are skipped, so callers can pass optional views in place; the order of the
        // arguments is the order on screen.
        for ( View v:views ) {
            if ( v != null ) {
                layout.addView(v);
            }
        }
        return layout;
    }

    public static LinearLayout verticalLayout(Context ctx, View ... views) {
        return createLinearLayout(ctx, LinearLayout.VERTICAL, views);
    }

    public static LinearLayout horizontalLayout(Context ctx, View ... views) {
        return createLinearLayout(ctx, LinearLayout.HORIZONTAL, views);
    }

    public static LinearLayout paddedRow(Context ctx, int marginH, int marginV, View ... views) {
        LinearLayout layout = createLinearLayout(ctx, LinearLayout.HORIZONTAL, views);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is set only when a value is non-zero, so centeredRow keeps the layout's default
        // padding.
        if ( marginH != 0 || marginV != 0) {
            // The same horizontal value goes on the left and right, and the same vertical value on
            // the top and bottom.
            DimenUtil.setPaddingDp(layout,
                    marginH, marginV, marginH, marginV
                    );
        }
        return layout;
    }

    public static LinearLayout centeredRow(Context ctx, View ... views) {
        return paddedRow(ctx, 0, 0, views);
    }

    /**
     * The input with an optional label above it and the extra views below it; null views are
     * skipped.
     */
    public static LinearLayout createInputLayout(Context ctx, EditText input, View label, View[] extras) {
        // The label is added first so it sits above the input, and a null label is dropped; extras
        // must be a non-null array, though its entries may be null.
        LinearLayout layout = createLinearLayout(ctx, LinearLayout.VERTICAL, label, input);
        for (View v : extras) {
            if (v != null) {
                layout.addView(v);
            }
        }
        DimenUtil.setPaddingDp(layout, 8, 8, 8, 8);
        return layout;
    }

    public static View verticalBox(Context ctx, boolean verticalScrollable, View ... views) {
        return verticalBoxWithPadding(ctx, verticalScrollable, 0, views);
    }

    public static View verticalBoxWithPadding(Context ctx, boolean verticalScrollable, int paddingDp, View ... views) {
        LinearLayout layout = createLinearLayout(ctx, LinearLayout.VERTICAL, views);
        View box;
        // Zero or negative padding leaves the layout's own padding in place; a positive value,
        // converted from dp, is applied equally on all four sides.
        if ( paddingDp > 0 ) {
            int spacer = DimenUtil.dpToPx(paddingDp);
            layout.setPadding(spacer,spacer,spacer,spacer);
        }
        box = layout;

        // When scrollable, the padded layout becomes the only child of a new ScrollView, and that
        // wrapper is returned instead.
        if ( verticalScrollable ) {
            box = wrapVerticalScroll(ctx, layout);
        }
        return box;
    }

    public static View verticalBoxFromList(Context ctx, boolean verticalScrollable, int paddingDp, List<View> views) {
        // Copies the list into an array so it can take the varargs path; the list itself is not
        // kept.
        return verticalBoxWithPadding(ctx, verticalScrollable, paddingDp, views.toArray(new View[views.size()]));
    }

    public static LinearLayout newVerticalLayout(Context ctx) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public static SpannableString formatSpannable(String text) {
        return TextStyles.bold(text);
    }

    public static SpannableString formatSpannableVariant(String text){
        return TextStyles.italic(text);
    }

    public static SpannableString underlined(String text) {
        SpannableString spanStr = new SpannableString(text);
        // The span covers the whole text, and INCLUSIVE_INCLUSIVE keeps text inserted at either
        // end underlined.
        spanStr.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    public static void addMenuItem(Menu menu, int id, int stringResId) {
        // A plain item with no group and no order hint, titled from a string resource.
        menu.add(Menu.NONE, id, Menu.NONE, stringResId);

    }

    public static void addActionMenuItem(Menu menu, int id, CharSequence title) {
        MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, title);
        // Always shown as an action, so it stays in the bar instead of moving to the overflow
        // menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static MenuItem addMenuItemNoIcon(Menu menu, int id, String title) {
        MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, title);
        // Icon id 0 clears any icon on this item.
        item.setIcon(0);
        return item;
    }

    public static TextView cannotUndoNote(Context context) {
        TextView view = new TextView(context);
        view.setText(TextStyles.bold(context.getString(R.string.commonCannotUndo)));
        view.setTextColor(ColorScheme.getHighlightColor());
        // The larger bottom padding (12 against 6) keeps the note apart from whatever follows it.
        DimenUtil.setPaddingDp(view, 6, 6, 6, 12);
        return view;
    }

    public static View wrapScrollable(Context ctx, View view) {
        // The view scrolls horizontally inside a vertical ScrollView, so content that is both wide
        // and tall can be reached.
        HorizontalScrollView hscroll = new HorizontalScrollView(ctx);
        hscroll.addView(view);

        ScrollView wrapped = new ScrollView(ctx);
        wrapped.addView(hscroll);
        return wrapped;
    }

    public static ScrollView wrapVerticalScroll(Context ctx, View view) {
        ScrollView wrapped = new ScrollView(ctx);
        wrapped.addView(view);
        return wrapped;
    }

    public static View wrapHorizontalScroll(Context ctx, View view) {
        HorizontalScrollView hscroll = new HorizontalScrollView(ctx);
        hscroll.addView(view);
        return hscroll;
    }

    public static void insertBefore(View anchor, View newView) {
        // The anchor must already have a parent; the new view takes the anchor's index, which
        // moves the anchor one place down.
        ViewGroup parent = (ViewGroup) anchor.getParent();
        int index = parent.indexOfChild(anchor);
        parent.addView(newView, index);
    }

    public static void insertAfter(View anchor, View newView) {
        ViewGroup parent = (ViewGroup) anchor.getParent();
        int index = parent.indexOfChild(anchor);
        // index+1 places the new view right after the anchor; when the anchor is the last child,
        // this appends.
        parent.addView(newView, index+1);
    }

    public static void replaceOverviewTable(Dialog dialog, View view) {
        View overviewTable = dialog.findViewById(R.id.deltaOverviewTable);
        ViewGroup parent = (ViewGroup) overviewTable.getParent();
        int position = parent.indexOfChild(overviewTable);
        parent.removeView(overviewTable);
        // The old view is removed and its id is given to the new one, so later lookups of
        // deltaOverviewTable find the replacement at the same position.
        view.setId(R.id.deltaOverviewTable);
        parent.addView(view, position);
    }

    public static CheckBox createCheckBox(Context ctx, int textResId) {
        return createCheckBox(ctx, ctx.getString(textResId));
    }

    public static CheckBox createCheckBox(Context ctx, CharSequence text) {
        CheckBox chk = new CheckBox(ctx);
        chk.setText(text);
        // Text color comes from ColorScheme, so the box matches the current theme instead of the
        // platform default.
        chk.setTextColor( ColorScheme.getTextColor() );
        return chk;
    }

    public static ViewGroup.LayoutParams createWidthParams(int widthPixels) {
        // The argument goes through DimenUtil.dpToPx before it becomes the width; the height wraps
        // the content.
        return new ViewGroup.LayoutParams(DimenUtil.dpToPx(widthPixels), WRAP_CONTENT);
    }

    public static void fillWidth(View v) {
        v.setLayoutParams(new ViewGroup.LayoutParams(FILL_PARENT, WRAP_CONTENT));
    }

    public static CheckBox createSmallCheckBox(Context ctx) {
        CheckBox chk = new CheckBox(ctx);
        // Text size 14 in scaled pixels, smaller than the 16 used for the radio buttons here.
        chk.setTextSize(14);
        chk.setTextColor( ColorScheme.getTextColor() );
        return chk;
    }

    public static CheckBox createLabeledCheckBox(Context ctx, int resId) {
        CheckBox chk = createSmallCheckBox(ctx);
        chk.setText(resId);
        return chk;
    }

    public static CheckBox createLabeledCheckBox(Context ctx, CharSequence text) {
        CheckBox chk = createSmallCheckBox(ctx);
        chk.setText(text);
        return chk;
    }

    public static RadioButton createPaddedRadioButton(Context ctx, int paddingRightDp) {
        RadioButton radio = new RadioButton(ctx);
        int paddingRight = DimenUtil.dpToPx(paddingRightDp);
        // The converted value is added to the existing top and bottom padding; left and right keep
        // their defaults.
        radio.setPadding(
                radio.getPaddingLeft(),
                radio.getPaddingTop() + paddingRight,
                radio.getPaddingRight(),
                radio.getPaddingBottom() + paddingRight
                );
        radio.setTextColor( ColorScheme.getTextColor() );
        radio.setTextSize(16);
        return radio;
    }

    public static RadioButton createRadioButton(Context ctx) {
        RadioButton radio = new RadioButton(ctx);
        radio.setTextColor( ColorScheme.getTextColor() );
        radio.setTextSize(16);
        return radio;
    }

    public static void flashBackground(final View view, final long millis) {
        // Uses the light accent on dark themes and the dark accent on light ones, so the flash
        // stands out against the background.
        final int flashColor = DimenUtil.getColor(ThemeResolver.darkTheme ? R.color.l5AccentLight : R.color.l5AccentDark);
        // Same hue at alpha 215 for the start and alpha 0 for the end, so the flash fades out to
        // fully transparent.
        final int startColor = Color.argb(215, Color.red(flashColor), Color.green(flashColor), Color.blue(flashColor));
        final int endColor = Color.argb(0, Color.red(flashColor), Color.green(flashColor), Color.blue(flashColor));
        animateBackground(view, millis, startColor, endColor);
    }

    public static void animateBackground(final View view, final long millis, final int startColor, final int endColor) {
        // ArgbEvaluator blends every channel, alpha included, over the duration; each frame sets
        // the view's background color through ValueAnimatorListener.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.addUpdateListener(new ValueAnimatorListener(view));
        colorAnim.setDuration(millis);
        colorAnim.start();
    }

    public static void flashAndSetRipple(final View view) {
        flashBackground(view, 500);
        // The ripple is set at 600 ms, after the 500 ms flash has ended, because any later
        // animation frame would otherwise replace it with a plain color.
        view.postDelayed(new RippleBackgroundRunnable(view), 600);
    }

    public static void hideAll(View... views) {
        for ( View v:views ) {
            if ( v != null ) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views also give up their space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setAllVisible(boolean visible, View... views) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        for ( View v:views ) {
            if ( v != null ) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void replaceView(View original, View replacement) {
        ViewGroup parent = (ViewGroup) original.getParent();
        int index = parent.indexOfChild(original);
        // Removing first and then adding at the saved index puts the replacement exactly where the
        // original was; the replacement must not already have a parent.
        parent.removeView(original);
        parent.addView(replacement, index);
    }

    public static LinearLayout.LayoutParams createMarginParams(int dpMarginTop, int dpMarginBottom) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT);
        // Full width with top and bottom margins converted from dp; the left and right margins
        // stay at zero.
        p.topMargin = DimenUtil.dpToPx(dpMarginTop);
        p.bottomMargin = DimenUtil.dpToPx(dpMarginBottom);
        return p;
    }

    public static void wrapContentParams(View view) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        view.setLayoutParams(p);
    }

    public static void setWrapMargins(View view, int left, int top, int right, int bottom) {
        setLayoutMargins(view, WRAP_CONTENT, left, top, right, bottom);
    }

    public static void setLayoutMargins(View view, int width, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, WRAP_CONTENT);
        p.leftMargin = DimenUtil.dpToPx(left);
        p.topMargin = DimenUtil.dpToPx(top);
        p.rightMargin = DimenUtil.dpToPx(right);
        p.bottomMargin = DimenUtil.dpToPx(bottom);
        view.setLayoutParams(p);
    }

    public static TextView createDivider(Context ctx, int topDp, int bottomDp) {
        TextView view = new TextView(ctx);
        // Full-width bar colored from ThemeColors, with its height taken from the divHeight
        // dimension; the margins set the space above and below it.
        view.setBackgroundColor(ThemeColors.getColor(13));
        int h = DimenUtil.getDimensionPx(R.dimen.divHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FILL_PARENT, h);
        params.topMargin = DimenUtil.dpToPx(topDp);
        params.bottomMargin = DimenUtil.dpToPx(bottomDp);
        view.setLayoutParams(params);
        return view;
    }

    public static TextView createSpacer(Context ctx, int heightDp) {
        TextView view = new TextView(ctx);
        int h = DimenUtil.dpToPx(heightDp);
        // An empty TextView that is used only for its height.
        view.setLayoutParams(new LinearLayout.LayoutParams(FILL_PARENT, h));
        return view;
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // Dark themes use the dark accent, or gray when disabled; light themes use the light
        // accent, or light gray; setting the color here keeps the look in step with the enabled
        // state.
        if ( ThemeResolver.darkTheme ) {
            button.setTextColor( enabled ? DimenUtil.getColor(R.color.l5AccentDark) : Color.GRAY);
        }
        else {
            button.setTextColor(enabled ? DimenUtil.getColor(R.color.l5AccentLight) : Color.LTGRAY);
        }
    }

    public static LinearLayout createWeightedRow(Context ctx, View view, View[] leftBeforeWeight, View[] rightAfterWeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FILL_PARENT, WRAP_CONTENT);
        // Weight 1 lets the main view take the space left over by the side views.
        params.weight = 1;
        view.setLayoutParams(params);
        LinearLayout lo = new LinearLayout(ctx);
        // The left array may be null as a whole; the right array must be present, though entries
        // in either array may be null.
        if ( leftBeforeWeight != null ) {
            for (View v:leftBeforeWeight) {
                if ( v != null ) {
                    lo.addView(v);
                }
            }
        }
        lo.addView(view);
        for (View v:rightAfterWeight) {
            if ( v != null ) {
                lo.addView(v);
            }
        }
        return lo;
    }

    public static EditText createEditText(Context ctx) {
        // Returns the app's own EditText subclass, typed as the platform EditText.
        return new com.fendatix.timerecording.view.EditText(ctx);
    }

    public static void setTableSpan(View view, int cols) {
        final TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.span = cols;
        // Lets this view stretch across cols cells; it takes effect only inside a TableRow.
        view.setLayoutParams(params);
    }

    public static TableLayout createGridTable(Context ctx, View ... children) {
        // Fixed at 3 rows of 2 cells, filled row by row: row 1, column 0 takes children[2]. Fewer
        // than six children throws ArrayIndexOutOfBoundsException.
        final int rows = 3;
        final int cols = 2;
        TableLayout t = new TableLayout(ctx);
        for (int r=0; r<rows; r++) {
            TableRow row = new TableRow(ctx);
            row.setGravity(Gravity.CENTER_VERTICAL);
            t.addView(row);
            for (int c=0; c<cols; c++) {
                View cell = children[r*cols+c];
                row.addView(cell);
            }
        }
        return t;
    }

    public static FrameLayout wrapInFrame(Context ctx, View v) {
        FrameLayout dec = new FrameLayout(ctx);
        dec.addView(v);
        return dec;
    }

    public static TableRow createRow(Context ctx, View ... views) {
        TableRow r = new TableRow(ctx);
        // Accepts both a null array and null entries.
        if ( views != null ) {
            for ( View v:views ) {
                if ( v != null ) {
                    r.addView(v);
                }
            }
        }
        r.setGravity(Gravity.CENTER_VERTICAL);
        return r;
    }

    public static CheckBox createDoNotShowAgainCheckBox(Context ctx) {
        CheckBox chkDoNotShow = createSmallCheckBox(ctx);
        chkDoNotShow.setText(R.string.commonDoNotShowAgain);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the width, with 10 dp above and 14 dp below.
        p.topMargin = DimenUtil.dpToPx(10);
        p.bottomMargin = DimenUtil.dpToPx(14);
        chkDoNotShow.setLayoutParams(p);
        return chkDoNotShow;
    }

    public static void hideMenuItem(MenuItem item) {
        if ( item != null ) {
            item.setVisible(false);
        }
    }

    public static void setRefreshIconEnabled(Context ctx, MenuItem item, boolean enabled) {
        // The tint call differs only in its last argument, 1f when enabled and 0.3f when disabled;
        // the item's enabled state is set to match, so icon and behavior agree.
        Drawable icon = DrawableTinter.createTinted(ctx, R.drawable.ic_refresh_white_24dp, 1, 1, 1, enabled ? 1f : 0.3f);
        item.setIcon(icon);
        item.setEnabled(enabled);
    }

    public static void styleRowTexts(TableRow row) {
        for ( int i=0;i<row.getChildCount();i++) {
            View v = row.getChildAt(i);
            // Only TextView children get table-cell styling; other views are left as they are.
            if ( v instanceof TextView ) {
                TextViewFactory.styleTableCell((TextView) v);
            }
        }
    }

    public static PopupWindow createWaitPopup(Context ctx) {
        int bgColor = ThemeResolver.darkTheme ? DimenUtil.getColor(R.color.finderPanelBgDark) : DimenUtil.getColor(R.color.finderPanelBgLight);
        View v = LayoutInflater.from(ctx).inflate(R.layout.simple_wait_progress, null);
        v.setBackgroundColor(bgColor);
        DimenUtil.setPaddingDp(v, 12, 8, 12, 8);
        PopupWindow customDialog = new PopupWindow(ctx);
        // Focusable, so it takes key input while shown, and set to be touch modal.
        customDialog.setFocusable(true);
        customDialog.setContentView(v);
        customDialog.setTouchModal(true);
        return customDialog;
    }

}
