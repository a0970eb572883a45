/*
 * Reads the task list's display settings from one comma-separated preference with four positions:
 * view mode, customer-name flag, column flags and text-match mode. The groups switch lives in its
 * own int preference. Each getter re-reads and splits the string on every call, and showDialog
 * opens the editor that writes the values back.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

public final class DisplayOptions {

    private static String getOption(int idx) {
        // With nothing stored, the default "0,1,0,0" applies: active tasks only, customer name
        // shown, no column bits (the default box) and mid matching.
        final String taskSelectionPrefs = PrefReader.getString("TaskSelection.DisplayOpts", "0,1,0,0");
        final String[] parts = StringUtils.split(taskSelectionPrefs, ",");
        // A stored string with fewer parts yields null for the missing positions instead of
        // throwing.
        if (parts.length>idx) {
            return parts[idx];
        }
        return null;
    }

    /*
     * view mode
     */
    public static int getViewMode() {
        final String option = getOption(0);
        int sanitized = StringUtils.toInt(option);
        return sanitized;
    }

    /*
     * customer prefix
     */
    public static boolean isCustomerNameShown() {
        final String option = getOption(1);
        // A missing entry counts as shown; otherwise only the exact string "1" turns it on.
        return (option==null) || option.equals("1");
    }

    /*
     * Columns
     */
    public static int getColumnFlags() {
        final String option = getOption(2);
        int sanitized = StringUtils.toInt(option);
        return sanitized;
    }

    //mid/left
    public static int getMidLeftMode() {
        final String option = getOption(3);
        int sanitized = StringUtils.toInt(option);
        return sanitized;
    }

    //groups
    public static boolean isGroupsActive() {
        // Groups count as active when the preference is unset; any stored value other than 1 means
        // off.
        int value = PrefReader.getInt("TaskGroupsActive", 1);
        return value == 1;
    }

    public static void showDialog(final Context context, CategorySelectionBase owner, ChangeTracker changeTracker) {
        String title = context.getString(R.string.commonTask) + " | " + context.getString(R.string.commonSettings);
        // The same context is passed twice, once for the superclass and once as the context the
        // dialog builds its views with.
        new DisplayOptionsDialog(context, title, new int[]{R.string.buttonSave, R.string.buttonCancel}, context, owner, changeTracker);
    }

}
