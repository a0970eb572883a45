/*
 * Builds and shows a themed dialog from subclass callbacks. The constructors resolve up to three
 * button labels, then call shouldShow() and, if it allows, show(). show() picks the body from
 * getContentView() or getMessage() and creates a ButtonDialogWindow that reads the labels and
 * routes button clicks back to onButton1() to onButton3(). It also attaches a
 * ButtonDialogDismissListener that calls onDismissed(). The field dialog stays null until show()
 * has run, so getDialog(), dismiss(), setPositiveEnabled(), getButtonBar() and hideTitleBar() need
 * a shown dialog. Because the superclass constructor already calls shouldShow() and show(), these
 * callbacks run before a subclass constructor has set its own fields.
 */
package com.fendatix.timerecording.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.ContextSetup;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.core.SoftInputHelper;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

/**
 * Dialog with a custom layout, a body view and up to three buttons.
 * 
 *  Callbacks:
 *      - shouldShow: return false to prevent the dialog from being shown
 *      - onButtonX: button actions
 *      - onShown: called right after the dialog is shown
 *      - onDismissed: called when the dialog is dismissed
 *      - getContentView: the dialog body
 *  	- getMessage: text-only body, used when "getContentView" returns nothing
 *      - getFocusHelper: input field to focus when the dialog is shown
 *      - getCancelListener: optional cancel listener
 */
public abstract class ButtonDialog2 {

    final Context context;
    final String title, button1Label, button2Label, button3Label;
    /**
     * Read only by ButtonDialogWindow.onButton1(); buttons 2 and 3 dismiss the dialog regardless
     * of this flag.
     */
    boolean autoDismiss = true;

    public ButtonDialog2(Context context, int titleId, int... array) {
        this(context, context.getString(titleId), array);
    }

    /**
     * Button labels 1 to 3 come from positions 0, 1 and 2 of args through PaddedLabels. The dialog
     * is shown from here unless shouldShow() returns false, in which case initialize() or open()
     * shows it later.
     */
    public ButtonDialog2(Context context, String title, int... args) {
        this.context = context;
        this.title = title;
        this.button1Label = PaddedLabels.stringAt(context, args, 0);
        this.button2Label = PaddedLabels.stringAt(context, args, 1);
        this.button3Label = PaddedLabels.stringAt(context, args, 2);
        ContextSetup.apply(context);
        if (shouldShow()) {
            show();
        }
    }

    /**
     * Same flow as the resource-id constructor, with the labels taken directly from the strings at
     * positions 0 to 2.
     */
    public ButtonDialog2(Context context, String title, String... args) {
        this.context = context;
        this.title = title;
        this.button1Label = PaddedLabels.itemAt(args, 0);
        this.button2Label = PaddedLabels.itemAt(args, 1);
        this.button3Label = PaddedLabels.itemAt(args, 2);
        ContextSetup.apply(context);
        if (shouldShow()) {
            show();
        }
    }

    BaseDialog dialog;

    public boolean shouldShow() {
        return true;
    }

    /**
     * Each call builds a new ButtonDialogWindow and replaces the field dialog; an earlier window
     * is not dismissed here.
     */
    public final void show() {
        View msgView = getContentView();
        boolean useMessage = msgView == null;

        if (msgView instanceof ScrollView) {
            /*
             * unwrap the scrollview's child, the dialog layout has its own scrollview
             */
            ScrollView sc = (ScrollView) msgView;
            if (sc.getChildCount()>0) {
                msgView = sc.getChildAt(0);
                sc.removeView(msgView);
                /*
                 * apply padding from scrollview to child,
                 * unless the child has dedicated padding.
                 */
                int[] scParams = new int[4];
                scParams[0] = sc.getPaddingLeft();
                scParams[1] = sc.getPaddingTop();
                scParams[2] = sc.getPaddingRight();
                scParams[3] = sc.getPaddingBottom();
                int[] childParams = new int[4];
                childParams[0] = msgView.getPaddingLeft();
                childParams[1] = msgView.getPaddingTop();
                childParams[2] = msgView.getPaddingRight();
                childParams[3] = msgView.getPaddingBottom();
                // For each side, a child padding of 0 takes the ScrollView's value. ScrollView
                // padding (16,16,16,16) and child padding (0,8,0,0) give (16,8,16,16). With a
                // theme that skips vertical padding, the result is (16,0,16,0).
                for (int i=0; i<4; i++) {
                    if (scParams[i] > 0 && childParams[i] == 0) childParams[i] = scParams[i];
                }
                if (ThemeUtil.skipsVerticalPadding(ThemeUtil.getTheme(context))) {
                    childParams[1] = 0;
                    childParams[3] = 0;
                }
                msgView.setPadding(childParams[0], childParams[1], childParams[2], childParams[3]);
            } else {
                useMessage = true;
            }
        }
        // Reached for a null content view or an empty ScrollView. When the message is also null or
        // empty, msgView stays null and the window's body scroll view is left empty.
        if (useMessage) {
            CharSequence s = getMessage();
            if (s!=null && s.length()>0) {
                msgView = makeTextView(s);
            } else {
                msgView = null;
            }
        }

        View titleView = getTitleView();
        dialog = new ButtonDialogWindow(this, context, msgView, titleView, this);

        dialog.setOnDismissListener(new ButtonDialogDismissListener(this));
        FocusHelper focusHelper = this.getFocusHelper();
        // Without an enabled FocusHelper the soft keyboard is hidden before showing; with one, the
        // input is focused only after dialog.show().
        if ( ! FocusHelper.isEnabled(focusHelper)) {
            SoftInputHelper.hide(context);
        }
        dialog.show();
        if (FocusHelper.isEnabled(focusHelper)) {
            PackageUtils.focusInput(dialog, focusHelper.editText);
        }
        // The cancel listener and onShown() come after show(), so onShown() can already use
        // getDialog() and the views found through it.
        DialogInterface.OnCancelListener cancelListener = getCancelListener();
        if (cancelListener!=null) {
            dialog.setOnCancelListener(cancelListener);
        }
        onShown();
    }

    /**
     * Shows a dialog whose shouldShow() returned false while the constructor ran, for subclasses
     * that set their fields after super().
     */
    public final void initialize() {
        // Unlike open(), this does not check whether the dialog is already showing.
        show();
    }

    public void onButton1() {};
    public void onButton2() {};
    public void onButton3() {};

    public View getTitleView() {
        return null;
    }

    public void onDismissed() {};

    public void onShown() {};

    public final BaseDialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return null;
    }

    public CharSequence getMessage() {
        return null;
    }

    public FocusHelper getFocusHelper() {
        return null;
    }

    // ============================================================
    // some common methods, public, but optional
    // ============================================================

    public final TextView makeTextView(CharSequence text) {
        TextView w = new TextView(context);
        w.setText(text);
        int spacing = UiHelper.getSmallSpacing(context);
        w.setPadding(spacing, spacing, spacing, spacing);
        return w;
    }

	public final View makeHorizontalScroll(String text) {
		// The text view sits in a HorizontalScrollView, so long lines can be scrolled sideways.
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		TextView textview = makeTextView(text);
		scroll.addView(textview);
		return scroll;
	}

	public final Context getContext() {
        return context;
    }

    // ============================================================
    // standard AlertDialog callbacks + methods
    // ============================================================

    public final void setPositiveEnabled(boolean b) {
        UiHelper.setButtonEnabled((Button)dialog.findViewById(R.id.buttonPositive), b);
    }

    /**
     * The shown dialog's button panel.
     */
    public final ButtonBar getButtonBar() {
        return ButtonBar.of(dialog.findViewById(R.id.ButtonPanelContainer));
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return null;
    }

    // ============================================================

    /**
     * applies the alert button text appearance to all buttons
     */
    public static void applyButtonStyle(AlertDialog dialog) {
        // A button the dialog does not have comes back null and is skipped, so one- and two-button
        // dialogs work too.
        for (int index : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(index);
            if (button!=null) {
                button.setTextAppearance(R.style.AlertButtonStyle);
            }
        }
    }

    // ============================================================
    // usage phase, run dialog
    // ============================================================

    public final String getTitle() {
        return title;
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public final void closeDialog() {
        dismiss();
    }

    /**
     * Shows the dialog unless it is showing already, as after the constructor.
     */
    public final void open() {
        // show() would create and show a second window, so it runs only when no dialog exists or
        // the current one is hidden.
        if (dialog == null || !dialog.isShowing()) {
            show();
        }
    }

    public final void setAutoDismiss(boolean flag) {
        autoDismiss = flag;
    }

    public final void hideTitleBar() {
        View v = dialog.findViewById(R.id.titleBar);
        if (v!=null) {
            v.setVisibility(View.GONE);
        }
    }

    public final String getString(int id) {
        return context.getString(id);
    }
}
