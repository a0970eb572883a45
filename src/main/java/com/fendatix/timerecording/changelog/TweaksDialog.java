/*
 * Settings dialog for internal tweaks, with Save and Cancel buttons. getContentView builds a
 * grace-time spinner for 0 to 6 hours and checkboxes for error details and widget debug. It also
 * adds a device checkbox when PackageUtils.isMyDevice is true, plus buttons for replacing data
 * with the free version's and for value batch copy. onButton1 saves the spinner and each checkbox
 * that exists, then applies the widget debug flag. The static readers let other code check the
 * stored flags.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.widget.WidgetDebugLog;

import java.util.ArrayList;

public final class TweaksDialog extends ButtonDialog2 {

    /**
     * These views are created in getContentView and read in onButton1, so saving needs the content
     * to have been built first.
     */
    private Spinner graceSpinner;
    private CheckBox errorLogCheckBox;
    private CheckBox widgetDebugCheckBox;
    private CheckBox devModeHideAdsCheckBox;
    private CheckBox myDeviceCheckBox;
    final Context context;

    public TweaksDialog(Context context) {
        this.context = context;
        super(context, "Tweaks", new int[] { R.string.buttonSave, R.string.buttonCancel } );
    }

    /**
     * Tells the base ButtonDialog2 not to show a close button.
     */
    public boolean showsCloseButton() {
        return false;
    }

    /**
     * Sets wrap-content on both axes, replacing any layout params the view had.
     */
    private static void wrapContent(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createSpacer() {
        TextView tv = new TextView(getContext());
        // A textless view with only a bottom margin of 2, used for vertical spacing.
        DimenUtil.setMargins(tv, 0, 0, 0, 2);
        return tv;
    }

    /**
     * Creates, labels, seeds and adds a checkbox to the given parent in one call, and returns it
     * so onButton1 can read it later.
     */
    private static CheckBox addCheckBox(Context context, ViewGroup ancestor, String label, boolean checked) {
        CheckBox cb = new CheckBox(context);
        cb.setText(label);
        cb.setChecked(checked);
        ancestor.addView(cb);
        return cb;
    }

    private static void saveCheckBox(String key, CheckBox cb) {
        // Stores 1 when checked and 0 otherwise; the third argument is true exactly when the box
        // is unchecked.
        PrefsWriter.write(key, cb.isChecked() ? 1 : 0, cb.isChecked() == false);
    }

    @Override
    public View getContentView() {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // work day switch grace time
        TextView labelGeneral = TextViewFactory.createText(context, "Grace time (hours) before work day switch:");
        // Falls back to 4 when nothing is stored, which matches the option labelled as default
        // below.
        int currentValue = PrefReader.getInt("DaySwitch.GraceTime", 4);
        String defaultTag = "4 (" + context.getString(R.string.commonDefault) +")";
        ArrayList<OptionItem> graceItems = new ArrayList<OptionItem>();
        // Seven options, 0 through 6; only value 4 gets the label "4 (" plus the default string
        // plus ")".
        for (int i=0; i<=6; i++ ) {
            OptionItem.create(graceItems, i, i==4 ? defaultTag : Integer.toString(i));
        }
        graceSpinner = new Spinner(context);
        wrapContent(graceSpinner);
        // The current stored value picks the initial entry.
        SpinnerHelper.setItems(graceSpinner, currentValue, graceItems);
        layout.addView(labelGeneral);
        layout.addView(graceSpinner);
        layout.addView(createSpacer());

        errorLogCheckBox = addCheckBox(context, layout, "Show internal error details", isErrorLogEnabled());
        widgetDebugCheckBox = addCheckBox(context, layout, "Widget Debug", isWidgetDebugEnabled(context));
        // Added only on that device check; otherwise the field stays null and onButton1 skips it.
        if ( PackageUtils.isMyDevice(context)) {
            myDeviceCheckBox = addCheckBox(context, layout, "MY DEVICE: enabled", isMyDeviceEnabled(context));
        }
        layout.addView(createSpacer());

        // advanced section
        layout.addView(TextViewFactory.createHeading(context, R.string.commonAdvanced));


        // The replace button appears only when the package with that name is installed.
        if (PackageUtils.isInstalled(context, "com.fendatix.timerecording")) {
            Button buttonReplaceData = new Button(context);
            wrapContent(buttonReplaceData);
            buttonReplaceData.setText("Replace with free version data");
            buttonReplaceData.setOnClickListener(new ReplaceDataClickListener(this));
            layout.addView(buttonReplaceData);
        }

        Button advBatchCopy = new Button(context);
        advBatchCopy.setText("Value Field Batch Copy");
        wrapContent(advBatchCopy);
        advBatchCopy.setOnClickListener(new ToolbarClickListener(this));
        layout.addView(advBatchCopy);

        DimenUtil.setMargins(layout, 5, 5, 5, 20);
        return layout;
    }

    @Override
    public void onButton1() {
        // The grace time is written with putInt, while the checkboxes go through saveCheckBox and
        // PrefsWriter.write.
        PrefsWriter.putInt("DaySwitch.GraceTime", SpinnerHelper.getSelectedValue(graceSpinner));
        saveCheckBox("ErrorLog", errorLogCheckBox);
        saveCheckBox("WidgetDebug", widgetDebugCheckBox);
        // Checkboxes that can be null are saved only if getContentView created them.
        if ( devModeHideAdsCheckBox != null ) {
            saveCheckBox("DevModeHideAds", devModeHideAdsCheckBox);
        }

        if ( myDeviceCheckBox != null) {
            saveCheckBox("MyDeviceEnabled", myDeviceCheckBox);
        }
        // Besides being stored, the widget debug state is applied right away.
        WidgetDebugLog.setEnabled(widgetDebugCheckBox.isChecked());
    }

    public static boolean isErrorLogEnabled() {
        // Only a stored 1 counts as enabled, and any other value reads as false. Unlike the two
        // readers below, this one does not call PrefReader.load first.
        return PrefReader.getInt("ErrorLog") == 1;
    }

    public static boolean isWidgetDebugEnabled(Context context) {
        // Calls PrefReader.load with the given context before reading the flag.
        PrefReader.load(context);
        return PrefReader.getInt("WidgetDebug") == 1;
    }

    public static boolean isMyDeviceEnabled(Context context) {
        PrefReader.load(context);
        return PrefReader.getInt("MyDeviceEnabled") == 1;
    }
}
