/*
 * Maps notification types to channel ids and names, and creates the channels on demand with
 * options drawn from the app's alarm and reminder settings. Either constructor fixes the channel
 * spec; getOrCreateChannel then looks it up or creates it. The static helpers build UI for opening
 * channel settings and sending a test notification.
 */
package com.fendatix.timerecording.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import com.fendatix.reportscheduler.alarm.ReminderIntents;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.geofence.GeofenceNotifier;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.PopupMenuBuilder;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ReminderSettings;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.alarm.AlarmFilterState;

public final class NotificationChannelHelper {

    private final Context context;
    private final NotificationChannelSpec channelSpec;
    private final int type;

    /**
     * Geofence check-in, geofence check-out and reminder ids are tested before the fixed type
     * numbers. Any type that matches none of them falls to the "default" channel.
     */
    public NotificationChannelHelper(Context context, int type) {
        this.context = context;
        this.type = type;
        final NotificationChannelSpec spec;
        if (GeofenceNotifier.isCheckInId(type)) {
            spec = createSpec(context, "geofenceEnter", R.string.channelGeofenceEnter);
        } else if (GeofenceNotifier.isCheckOutId(type)) {
            spec = createSpec(context, "geofenceExit", R.string.channelGeofenceExit);
        } else if (ReminderIntents.isReminderId(type)) {
            spec = createSpec(context, "reportReminder", R.string.rr_channelReportReminder);
        } else {
            switch (type) {
                case 2:
                    spec = createSpec(context, "onClockNotification", R.string.commonNotificationOnCheckIn);
                    break;
                case 7:
                    spec = createSpec(context, "dayRollOver", R.string.confirmDayRollOver);
                    break;
                case 4:
                    spec = createSpec(context, "dailyTargetReached", R.string.alarmLabelDailyTarget);
                    break;
                case 6:
                    spec = createSpec(context, "dailyWorktimeExceeded", R.string.alarmNotificationDailyExceeded);
                    break;
                case 8:
                    spec = createSpec(context, "weeklyTargetReached", R.string.alarmLabelWeeklyTarget);
                    break;
                case 9:
                    spec = createSpec(context, "weeklyWorktimeExceeded", R.string.alarmNotificationWeeklyExceeded);
                    break;
                case 5:
                    spec = createSpec(context, "breakOver", R.string.alarmLabelBreakNowOver);
                    break;
                case 12:
                    spec = createSpec(context, "locationAutofill", R.string.geoLocationAutofill);
                    break;
                case 10:
                    spec = createSpec(context, "checkInReminder", R.string.checkInReminderTitle);
                    break;
                default:
                    spec = createSpec(context, "default", R.string.channelOthers);
            }
        }
        channelSpec = spec;
    }

    /**
     * Setting type to 0 makes getOrCreateChannel apply the default ChannelOptions to this spec.
     */
    public NotificationChannelHelper(Context context, NotificationChannelSpec spec) {
        this.context = context;
        this.type = 0;
        this.channelSpec = spec;
    }

    public final NotificationChannel getOrCreateChannel() {
        NotificationManager nm = NotificationHelper.getNotificationManager(context);
        // An existing channel is returned unchanged, so the options below apply only at first
        // creation, and settings the user changed later are kept.
        NotificationChannel channel = nm.getNotificationChannel(channelSpec.id);
        if (channel == null) {
            ChannelOptions options = new ChannelOptions();
            // Type 0, geofence types, reminder types, type 7 and any unlisted type keep the
            // ChannelOptions defaults.
            if (type == 0) {
                // manual option
            }
            // GEOFENCE
            else if (GeofenceNotifier.isGeofenceId(type)) {
            }
            // REPORTS
            else if (ReminderIntents.isReminderId(type)) {
            }
            // ALARMS
            else {
                switch (type) {
                    // Types 2 and 12 get low importance and no badge.
                    case 2:
                        options.setImportance(false);
                        options.showBadge = false;
                        break;

                    case 7:
                        break;

                    // These alarm types take their options from the user's alarm filter settings,
                    // through buildOptions.
                    case 4:
                    case 6:
                    case 8:
                    case 9:
                    case 5:
                        options = buildOptions();
                        break;

                    case 12:
                        options.setImportance(false);
                        options.showBadge = false;
                        break;

                    // For the check-in reminder, the sound setting drives importance, vibration
                    // follows the reminder settings, and lights are on.
                    case 10:
                        ReminderSettings settings = CheckInReminder.loadSettings();
                        options.setImportance(settings.isSoundEnabled());
                        options.vibrate = settings.isVibrateEnabled();
                        options.lights = true;
                        break;

                }
            }
            channel = new NotificationChannel(
                channelSpec.id,
                channelSpec.name,
                options.importance
            );
            channel.setImportance(options.importance);
            channel.enableVibration(options.vibrate);
            channel.enableLights(options.lights);
            channel.setShowBadge(options.showBadge);
            nm.createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * Importance is default if any of sound, notification or speech is enabled for this alarm
     * type, and low otherwise; vibration follows the filter and lights are always on.
     */
    private ChannelOptions buildOptions() {
        AlarmType alarmType = AlarmFilter.getAlarmType(type);
        AlarmFilterState f = new AlarmFilterState(alarmType);
        ChannelOptions options = new ChannelOptions();
        options.setImportance(f.sound || f.notification || f.speech);
        options.vibrate = f.vibrate;
        options.lights = true;
        return options;
    }

    /**
     * The channel name is the string resource with every "?" removed and "{1}" replaced by "x";
     * for example, "Target {1} reached?" becomes "Target x reached".
     */
    private static NotificationChannelSpec createSpec(Context context, String id, int messageResId) {
        String name = context.getString(messageResId);
        name = name.replace("?", "").replace("{1}", "x");
        return new NotificationChannelSpec(id, name);
    }

    /**
     * UI: open system activity of notification channel
     */
    public static void openChannelSettings(Context context, NotificationChannelHelper helper) {
        // The channel is ensured to exist before the settings screen is opened for its id.
        NotificationChannel channel = helper.getOrCreateChannel();
        Intent i = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        i.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
        i.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        ActivityLauncher.startActivity(context, i);
    }

    /**
     * UI: button with options: "notification settings|test notification"
     */
    public static Button createTestButton(Context context, int type, VarargsCallback testCallback ) {
        // Clicking the button opens the channel settings, and menu item 1 runs testCallback with
        // this type through TestNotificationCallback.
        Button b = new Button(context);
        b.setText(R.string.notificationSettings);
        UiHelper.wrapContentParams(b);
        b.setOnClickListener(new ChannelSettingsClickListener(context, type));
        PopupMenuBuilder menu = new PopupMenuBuilder(context, b, true);
        // DimenUtil.localize picks between the English and German label.
        final String descr0 = DimenUtil.localize("Test notification", "Benachrichtigung testen");
        menu.addItem(1, descr0).setOnItemClick(new TestNotificationCallback(testCallback, type));
        return b;
    }

}
