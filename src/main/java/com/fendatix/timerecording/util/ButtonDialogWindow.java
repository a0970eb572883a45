/*
 * BaseDialog subclass that fills the unified alert layout for a ButtonDialog2. It inflates a
 * button panel sized to the number of labels and places the prepared body in the layout's scroll
 * view. It also sets either a custom title view or a multi-line title, and forwards button clicks
 * to the callbacks. When created by show(), owner and callbacks are the same ButtonDialog2 object.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;

final class ButtonDialogWindow extends BaseDialog {

    final ButtonDialog2 owner;
    final View titleView, body;
    final ButtonDialog2 callbacks;

    ButtonDialogWindow(ButtonDialog2 owner, Context context, View body, View titleView, ButtonDialog2 callbacks) {
        super(context);
        //
        this.owner = owner;
        this.body = body;
        this.titleView = titleView;
        this.callbacks = callbacks;
    }

    @Override
    public int layoutId() {
        return R.layout.unified_plain_alertdialog;
    }

    @Override
    public final void setupButtonPanel() {

        String[] buttons = getButtonLabels();

        // Only the count of non-empty labels matters. Labels ("OK", "", "Cancel") give 2 and the
        // two-button panel; a count of 0 or 3 selects the three-button panel.
        int nButtons = 0;
        for (int i=0; i<3; i++ ) {
            if (StringUtils.hasText(buttons[i])) {
                nButtons++;
            }
        }

        ViewStub stub = (ViewStub) findViewById(R.id.unifiedAlertDialogButtonPanelStub);
        stub.setLayoutResource(
                nButtons == 1
                        ? R.layout.buttons_panel_unified_1
                        : nButtons == 2
                        ? R.layout.buttons_panel_unified_2
                        : R.layout.buttons_panel_unified_3);
        stub.inflate();

    }

    @Override
    public final void setupBody() {

        View v = body;

        ScrollView sc = (ScrollView) findViewById(R.id.unifiedDialogBodyScrollview);
        // Clearing first keeps the scroll view to a single child, which a ScrollView requires.
        sc.removeAllViews();
        if (v !=null) {
            sc.addView(v);
        }

        LinearLayout root = (LinearLayout) findViewById(R.id.rootLayout);
        // Removes any minimum height the layout sets on the root.
        root.setMinimumHeight(0);

    }

    @Override
    public final String[] getButtonLabels() {
        return new String[] { owner.button1Label, owner.button2Label, owner.button3Label };
    }

    @Override
    public final void setupTitle() {
        if (titleView!=null) {
            super.setTitleView(titleView);
        } else {
            TextView windowHeadTitle = (TextView) findViewById(R.id.windowHeadTitle);
            // Lets a long title wrap over several lines instead of being cut to one.
            windowHeadTitle.setSingleLine(false);
            windowHeadTitle.setMaxLines(Integer.MAX_VALUE);
            DimenUtil.setPaddingDp(windowHeadTitle, 8, 8, 8, 8);

            ViewGroup titleBar = (ViewGroup) findViewById(R.id.titleBar);
            titleBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            setTitle(owner.title);
        }
    }

    @Override
    public final void onButton1() {
        try {
            callbacks.onButton1();
            // Only button 1 honours autoDismiss. If a callback throws, the dismiss is skipped, the
            // dialog stays open and the error goes to ErrorReporter.
            if (owner.autoDismiss) {
                dismiss();
            }
        } catch (Throwable e) {
            ErrorReporter.show(owner.context, e);
        }
    }

    @Override
    public final void onButton2() {
        try {
            callbacks.onButton2();
            dismiss();
        } catch (Throwable e) {
            ErrorReporter.show(owner.context, e);
        }
    }

    @Override
    public final void onButton3() {
        try {
            callbacks.onButton3();
            dismiss();
        } catch (Throwable e) {
            ErrorReporter.show(owner.context, e);
        }
    }
}
