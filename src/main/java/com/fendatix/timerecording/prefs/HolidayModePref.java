/*
 * Dialog with one switch for holiday mode. getContentView builds the switch and a hint whose
 * colour follows it; onButton1 acts only if the switch differs from the state at opening. It then
 * writes the new state to the flag; turning the mode on also cancels geofences, the check-in
 * reminder, scheduled alarms and repeating-entry notifications, while turning it off schedules a
 * run instead. Either way all dialogs then close.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.flags.FlagSettings;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.geofence.GeofenceRegistrar;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

final class HolidayModePref extends ButtonDialog2 {

    final Context context;
    final boolean holidayModeOn;
    final TimeEditHost host;
    Switch holidaySwitch;

    /**
     * dialogContext builds the dialog; context builds the switch and hint views and is used for
     * every cancel call.
     */
    HolidayModePref(Context dialogContext, int[] shifts, Context context, boolean holidayModeOn, TimeEditHost owner) {
        this.context = context;
        this.holidayModeOn = holidayModeOn;
        this.host = owner;
        super(dialogContext, R.string.holidayMode, shifts);
    }

    @Override
    public final View getContentView() {

        holidaySwitch = new Switch(context);
        holidaySwitch.setChecked(holidayModeOn);
        holidaySwitch.setText(R.string.holidayMode);

        TextView hint = new TextView(context);
        TextViewFactory.setHintText(hint, context.getString(R.string.xt_holiday_mode_hint));
        DimenUtil.setPadding(hint, 0,0,0,8);

        HolidayHintColorUpdater colorUpdater = new HolidayHintColorUpdater(this, hint);
        holidaySwitch.setOnCheckedChangeListener(new HolidayCheckListener(this, colorUpdater));

        // Sets the starting colour, since the listener fires only on later changes.
        colorUpdater.onValues();

        return UiHelper.verticalBoxWithPadding(context, true, 8, new View[]{holidaySwitch, hint});
    }

    @Override
    public final void onButton1() {
        boolean isOnSelected = holidaySwitch.isChecked();
        // Unchanged state: no flag write, no cancelling, and the dialogs stay open.
        if (isOnSelected != holidayModeOn) {
            FlagSettings.current.setFlag(128, isOnSelected);
            if (isOnSelected) {
                // cancel geofence
                GeofenceRegistrar.resetAll(context);

                // cancel check-in reminder and scheduled alarms
                CheckInReminder.cancelAlarm(context);
                new AlarmScheduler(context).cancelAll();

                // cancel repeating entries notifications
                for (Integer id : (ArrayList<Integer>) new ReminderPreferences().getEntryIds()) {
                    // Notification ids are the entry id plus 2000, e.g. entry 7 gives 2007.
                    NotificationHelper.cancelNotification(context, 2000 + id.intValue());
                }

                AlarmStorage.cancelAlarms(context);
            }
            else {
                // Nothing is cancelled or restored here; NoopAppInitReceiver schedules a run
                // labelled HolidayModeTurnedOff.
                new NoopAppInitReceiver().scheduleRun(context, Label.of("HolidayModeTurnedOff"));
            }
            // Reached for both on and off, after the flag is written.
            DialogHelper.closeAllDialogs(context, host);
        }
    }

}
