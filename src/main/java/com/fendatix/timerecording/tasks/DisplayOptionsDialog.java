/*
 * Edits the task display options in a two-button dialog. getContentView reads the current values
 * from DisplayOptions and builds check boxes for the status filter, the customer name, the
 * customer filter panel, the search columns and the text-match mode. It wires listeners that keep
 * the column boxes and the mid/left pair consistent. onButton1 folds the boxes back into the
 * four-part preference string and stores the groups switch separately. It then asks the owning
 * selection to reload and notifies the change tracker.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DisplayOptionsDialog extends ButtonDialog2 {

    /**
     * This holds the context1 argument, which builds every view; the first constructor argument
     * goes only to the superclass.
     */
    final Context context;
    final CategorySelectionBase selection;
    final ChangeTracker changeTracker;

    /*
     * Active/Inactive
     */
    CheckBox activeBox;
    CheckBox inactiveBox;

    /*
     * Customer
     */
    CheckBox customerBox;
    CheckBox groupsBox;

    /*
     * Columns
     */
    int columnFlags;
    CheckBox defaultBox;
    CheckBox taskBox;
    CheckBox customerColumnBox;
    CheckBox extra1Box;
    CheckBox extra2Box;
    /** column boxes except the default box */
    List columnBoxes;

    //mid/left
    CheckBox leftBox;
    CheckBox midBox;

    DisplayOptionsDialog(Context context, String title, int[] buttonIds, Context context1, CategorySelectionBase selection, ChangeTracker changeTracker) {
        this.context = context1;
        this.selection = selection;
        this.changeTracker = changeTracker;
        // The fields are set before super runs, so any callback the superclass constructor makes
        // into this object can already use them.
        super(context, title, buttonIds);
    }

    @Override
    public View getContentView() {

        /*
         * Active/Inactive
         */
        int viewMode = DisplayOptions.getViewMode();
        TextView viewModeLabel = TextViewFactory.createTitle(context, R.string.commonTaskStatusFilter);
        activeBox = UiHelper.createCheckBox(context, R.string.commonActive);
        // viewMode 0 means active only, 1 means inactive only and 2 means both; onButton1 maps the
        // two boxes back the same way.
        activeBox.setChecked(viewMode==0 || viewMode==2);
        inactiveBox = UiHelper.createCheckBox(context, R.string.commonInactive);
        inactiveBox.setChecked(viewMode==1 || viewMode==2);

        /*
         * Customer/Group
         */
        TextView customerLabel = TextViewFactory.createTitle(context, R.string.commonCustomer);
        customerBox = UiHelper.createCheckBox(context, R.string.expPrefsShowCustomer);
        customerBox.setChecked(DisplayOptions.isCustomerNameShown());
        String customerChk = StringUtils.concat(context, R.string.commonShow, R.string.prefsCustomerFilter);
        groupsBox = UiHelper.createLabeledCheckBox(context, customerChk);
        groupsBox.setChecked(DisplayOptions.isGroupsActive());

        /*
         * Columns
         */

        // title
        String text = StringUtils.getText(context, R.string.commonSearch);
        String text2 = context.getString(R.string.commonColumnVisibility);
        String strColumns = text + " " + text2;
        // The section title joins the search and column-visibility strings with a space.
        TextView columnsPanel = TextViewFactory.createSectionTitle(context, strColumns);

        // flags
        columnFlags = DisplayOptions.getColumnFlags();

        // boxes
        defaultBox = createColumnBox(0, R.string.commonDefault);
        taskBox = createColumnBox(1, R.string.commonTask);
        customerColumnBox = createColumnBox(2, R.string.commonCustomer);
        extra1Box = createColumnBox(4, R.string.catEdExtra1Long);
        extra2Box = createColumnBox(8, R.string.catEdExtra2Long);
        // The default box stays out of this list, so the checked-id sum and the "any column
        // checked" test see only real bits.
        columnBoxes = Arrays.asList(taskBox, customerColumnBox, extra1Box, extra2Box);

        // Listeners are attached only after every column box exists, because the updater reads all
        // of them and runs once right away.
        attachListeners();

        /*
         * Mid/Left
         */
        // title
        TextView textMatchPanel = TextViewFactory.createSectionTitle(context,
            StringUtils.getText(context, R.string.commonSearch)
            + " "
            + context.getString(R.string.commonText));

        midBox = UiHelper.createLabeledCheckBox(context, "*……* (MID)");
        leftBox = UiHelper.createLabeledCheckBox(context, "……* (LEFT)");
        (DisplayOptions.getMidLeftMode() == 1 ? leftBox : midBox).setChecked(true);

        /*
         * listeners
         */
        MidLeftToggleListener midLeftToggleListener = new MidLeftToggleListener(this);
        // Both boxes get their initial state before these listeners are attached, so the preset
        // does not fire the toggle.
        leftBox.setOnCheckedChangeListener(midLeftToggleListener);
        midBox.setOnCheckedChangeListener(midLeftToggleListener);

        // The order of this array is the on-screen order, top to bottom.
        View[] panels = {
            /*
             * Active/inactive
             */
            viewModeLabel,
            activeBox,
            inactiveBox,
            /*
             * Customer + Group
             */
            customerLabel,
            customerBox,
            groupsBox,
            /*
             * Columns
             */
            columnsPanel,
            defaultBox,
            taskBox,
            customerColumnBox,
            extra1Box,
            extra2Box,
            /*
             * Mid/Left
             */
            textMatchPanel,
            midBox,
            leftBox
        };

        return UiHelper.verticalBoxWithPadding(context, false, 8, panels);
    }

    /**
     * Column listener
     */
    private void attachListeners() {
        // One updater instance serves both the check listener and the initial styling call below.
        DisplayOptionsUpdater updateCallback = new DisplayOptionsUpdater(this);
        FilterCheckListener filterCheckListener = new FilterCheckListener(this, updateCallback);
        for(Object c: columnBoxes) {
            CheckBox cb = (CheckBox) c;
            cb.setOnCheckedChangeListener(filterCheckListener);
        }
        // The default box shares the same listener; FilterCheckListener tells it apart by
        // identity.
        defaultBox.setOnCheckedChangeListener(filterCheckListener);
        // Applies the label styling once for the flags just loaded, before the user changes
        // anything.
        updateCallback.onValues();
    }

    private CheckBox createColumnBox(int flag, int txtId) {
        // For flags 1 to 8 this is a bit test. Flag 0 can never match a bit, so the default box is
        // checked only when all flags are 0. With columnFlags 2, only the customer box comes out
        // checked.
        boolean checked = (columnFlags & flag) > 0
                || (flag == 0 && columnFlags == 0);
        String text = context.getString(txtId);
        // Only the specific columns are indented, so they read as sub-options under the default
        // box.
        if (flag != 0) {
            text = StringUtils.indentText(text);
        }
        CheckBox box = new CheckBox(context);
        box.setChecked(checked);
        box.setText(text);
        // The id carries the flag, so onButton1 can sum the checked ids back into the flags.
        box.setId(flag);
        return box;
    }

    @Override
    public void onButton1() {

        /*
         * view mode
         */
        int viewMode;
        // Both boxes give 2 and inactive alone gives 1. Active alone, or neither box, falls back
        // to 0.
        if ( activeBox.isChecked() && inactiveBox.isChecked()) {
            viewMode = 2;
        }
        else if ( inactiveBox.isChecked()) {
            viewMode = 1;
        }
        else {
            viewMode = 0;
        }


        /*
         * customer
         */
        boolean showCustomerName = customerBox != null
                ? customerBox.isChecked()
                : DisplayOptions.isCustomerNameShown();
        // If the customer box was never built, the currently stored value is kept.
        String showCustomerPrefix = showCustomerName ? "1" : "0";

        /*
         * Columns
         */
        int newColumnFlags = 0;
        // The ids are distinct powers of two, so adding them equals OR-ing them: task plus extra 2
        // gives 1 + 8 = 9. With only the default box checked, the sum stays 0.
        for (Integer i: (ArrayList<Integer>) CheckBoxUtil.getCheckedIds(columnBoxes)) {
            newColumnFlags += i.intValue();
        }

        /*
         * mid/left
         */
        int midLeftValue = leftBox.isChecked() ? 1 : 0;

        /*
         * Persist overall new state
         */
        String newPref = viewMode + "," + showCustomerPrefix + "," + newColumnFlags + "," + midLeftValue;
        // isDefault tells PrefsWriter that the new value equals the default that getOption falls
        // back to.
        boolean isDefault = "0,1,0,0".equals(newPref);
        PrefsWriter.write("TaskSelection.DisplayOpts",newPref, isDefault);

        /*
         * groups
         */
        boolean oldGroups = DisplayOptions.isGroupsActive();
        int newGroups = groupsBox.isChecked() ? 1 : 0;
        PrefsWriter.putInt("TaskGroupsActive", newGroups);
        // Comparing the value before and after the write means re-saving an unchanged groups
        // setting does not put the owner into search-only state.
        boolean groupsChanged = oldGroups != DisplayOptions.isGroupsActive();

        // reapply preferences and notify owner
        selection.reloadPreferences();
        if (groupsChanged) {
            selection.setSearchOnly(true);
        }
        // changeTracker may be null. onChanged gets null because no single item changed.
        if (changeTracker != null) {
            changeTracker.onChanged((CalendarInfo) null);
        }
    }


}
