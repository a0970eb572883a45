/*
 * Base class for themed dialogs that place subclass-built content in a scroll view, with a
 * subclass-built button bar below it. onCreate inflates the shared layout and optionally sets the
 * title. In full-screen mode it stretches the root and gives it a themed background. It then adds
 * createContent() to the scroll view, calls onScrollViewReady and swaps the button stub for the
 * bar from createButtonPanel(). Any Throwable in that sequence goes to ErrorReporter instead of
 * propagating. setContent, clearContent and scrollToView work on the scroll view that onCreate
 * assigns, and the static helpers build full-width styled choices and separators.
 */
package com.fendatix.timerecording.changelog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

abstract public class PickDialog extends CustomDialog {
    private final boolean fullScreen;
    private final boolean hideTitle;
    private ScrollView scrollView;
    public PickDialog(Context context) {
        // Neither full screen nor a hidden title.
        super(context, ThemeResolver.dialogTheme(false));
        this.fullScreen = false;
        this.hideTitle = false;
    }
    public PickDialog(Context context, boolean fullScreen, boolean hideTitle) {
        super(context, ThemeResolver.dialogTheme(fullScreen));
        this.fullScreen = fullScreen;
        this.hideTitle = hideTitle;
    }
    abstract public View createContent();
    abstract public String getTitleText();
    abstract public ButtonBar createButtonPanel();

    // style of the radio buttons created by createChoice() and createDefaultChoice()
    public int getDialogStyle() {
        return 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.pick_dialog);

            if (!hideTitle) {
                setTitle(getTitleText());
            }

            if (fullScreen) {
                View rootLayout = findViewById(R.id.rootLayout);
                ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rootLayout.setBackgroundResource(ThemeResolver.darkTheme
                        ? R.drawable.main_bg_dark : R.drawable.main_bg_light);
            }

            // The two hooks exclude each other: a hidden title calls onContentReady, and otherwise
            // setupExtra runs only when needsExtraSetup is true. Both run before the content is
            // added to the scroll view.
            if (hideTitle) {
                onContentReady();
            } else if (needsExtraSetup()) {
                setupExtra();
            }

            // Assigned here, so setContent and clearContent must not be called before onCreate has
            // run.
            scrollView = (ScrollView) findViewById(R.id.pickDialogScrollView);
            scrollView.addView(createContent());

            onScrollViewReady(scrollView);

            ButtonBar buttons = createButtonPanel();

            // A null bar just removes the stub, leaving the dialog without buttons.
            attachButtonPanel(this, buttons, R.id.buttonPanelStub);

        } catch (Throwable e) {
            ErrorReporter.show(context, e);
        }
    }
    public void onScrollViewReady(ScrollView scrollView) {
        // custom operations based on the scrollView (for example add clickListeners)
    }
    private static void attachButtonPanel(Dialog dialog, ButtonBar buttons, int id){
        View stubView = dialog.findViewById(id);
        ViewGroup parent = (ViewGroup) stubView.getParent();

        if (buttons != null) {
            // The bar goes in at the stub's index so it takes the stub's place in the layout, and
            // only then is the stub removed.
            parent.addView(buttons.view, parent.indexOfChild(stubView));
            parent.removeView(stubView);
            // relation to dialog inflation
            buttons.view.setId(R.id.inflated_button_panel);
            DialogButtons.limitPanelHeight(dialog.getContext(), buttons.view);
        } else {
            parent.removeView(stubView);
        }
    }
    /**
     * Replaces a bar that an earlier attach has already put in place, since the bar is found by
     * inflated_button_panel; passing null removes the current bar.
     */
    public static void setButtonPanel(Dialog dialogIn, ButtonBar buttons) {
        // relation to dialog inflation
        attachButtonPanel(dialogIn, buttons, R.id.inflated_button_panel);
    }

    public void onContentReady() {

    }
    /**
     * Resets the scroll position first, so content added later starts at the top.
     */
    public final void clearContent() {
        scrollView.scrollTo(0, 0);
        scrollView.removeAllViews();
    }
    public final void setContent(View contentView) {
        scrollView.removeAllViews();
        scrollView.addView(contentView);
    }
    /**
     * Builds a single-button bar whose button dismisses this dialog.
     */
    public final ButtonBar createButton(int textRes) {
        DismissClickListener listener = new DismissClickListener(this);
        return ButtonBar.create(context, R.layout.buttons_panel_1, listener, new int[]{0, textRes});
    }
    public final ButtonBar createCancelButton() {
        return createButton(R.string.buttonCancel);
    }
    private static void styleText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setTextColor(ColorScheme.getTextColor());
        // A plain float size is interpreted as scaled pixels, so 16 follows the user's font scale.
        tv.setTextSize(16);
    }
    /**
     * Unlike buildRadioButton, this uses a fixed style value of 6 and id 0, and sets neither
     * layout params nor a ripple.
     */
    public final RadioButton createRadioButton(CharSequence text) {
        RadioButton bt = UiHelper.createPaddedRadioButton(context, 6);
        styleText(bt, text);
        bt.setId(0);
        return bt;
    }
    /**
     * The button gets full-width layout params in every case, but the ripple background only when
     * canBeDefault is true.
     */
    public static RadioButton buildRadioButton(Context context, CharSequence text, int id, boolean canBeDefault, int style) {
        RadioButton bt = UiHelper.createPaddedRadioButton(context, style);
        styleText(bt, text);
        bt.setId(id);
        applyRipple(bt, canBeDefault);
        return bt;
    }
    public final RadioButton createChoice(CharSequence text, int id, boolean canBeDefault) {
        return buildRadioButton(context, text, id, canBeDefault, getDialogStyle());
    }
    public final RadioButton createDefaultChoice(CharSequence text, int id) {
        return buildRadioButton(context, text, id, true, getDialogStyle());
    }

    public static void applyRipple(View bt, boolean canBeDefault) {
        fillWidth(bt);
        if (canBeDefault) {
            bt.setBackgroundResource(R.drawable.md_ripple_picklist);
        }
    }

    public static void fillWidth(View v) {
        // These are LinearLayout params, so the view is meant to sit in a LinearLayout parent.
        v.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends three views in order: a spacer, a divider line and a second spacer. Each spacer is
     * space dp high, e.g. space 8 on a density-2 screen gives 16 px above and 16 px below the
     * line.
     */
    public static void addSeparator(Context context, ViewGroup v, int space) {

        int sep = DimenUtil.dpToPx((float) space);
        final TextView spacer1 = new TextView(context);
        spacer1.setHeight(sep);
        v.addView(spacer1);

        final TextView divider = new TextView(context);
        divider.setBackgroundColor(ThemeColors.getColor(13));
        int height = DimenUtil.getDimensionPx(R.dimen.divHeight);
        divider.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The fixed id marks the divider line among the three views that were added.
        divider.setId(R.id.separator_div_line);
        v.addView(divider);

        final TextView spacer2 = new TextView(context);
        spacer2.setHeight(sep);
        v.addView(spacer2);
    }

    /**
     * Does nothing before onCreate or for a null entry. getTop is measured from the view's parent,
     * so the position matches only for direct children of the scroll content.
     */
    public final void scrollToView(View viewEntry) {
        if (scrollView!=null && viewEntry !=null) {
            scrollView.scrollTo(0, viewEntry.getTop());
        }
    }
}
