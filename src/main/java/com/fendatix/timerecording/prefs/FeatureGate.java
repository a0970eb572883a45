/*
 * Groups static checks that gate features, plus the entry points to the holiday-mode dialogs.
 * isFeatureUnlocked reports whether any alarm, check-in reminder, active report reminder or
 * geofence is in use. Both holiday-mode methods read the same flag through hasProFlag.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.flags.FlagSettings;
import com.fendatix.timerecording.geofence.GeofenceHelper;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.CheckInReminder;

public final class FeatureGate {

    /**
     * Returns at the first check that holds, so the later checks, which need the context, run only
     * when the earlier ones are all false.
     */
    public static boolean isFeatureUnlocked(Context context) {
        boolean b = AlarmStorage.hasAlarms();
        if (b) {
            return true;
        }
        b = CheckInReminder.isEnabled();
        if (b) {
            return true;
        }
        b = ReminderPreferences.hasActiveReminders(context);
        if (b) {
            return true;
        }
        b = GeofenceHelper.isEnabled(context);
        if (b) {
            return true;
        }
        return false;
    }

    public static boolean hasProFlag() {
        // Tests flag 128 on the current FlagSettings.
        return FlagSettings.current.has(128);
    }

    public static boolean showHolidayModeHint(Context context) {
        // Returns false without showing anything when the flag is absent, so the return value
        // tells the caller whether a hint was shown.
        boolean b = hasProFlag();
        if (b) {
            String title = StringUtils.formatResources(context, R.string.commonEnabledOption, R.string.holidayMode);
            String info = context.getString(R.string.xt_holiday_mode_hint);
            MessageDialogs.show(context,title,info);
            return true;
        }
        return false;
    }

    public static void openFeatureDialog(Context context, TimeEditHost editHost) {
        boolean b = hasProFlag();
        // The dialog receives the save and cancel button labels, the context twice and the flag
        // value; the new object is not kept here.
        new HolidayModePref(context,new int[]{R.string.buttonSave,R.string.buttonCancel},context,b,editHost);
    }


}
