/*
 * Routes taps on the home-screen buttons of MainScreen to their actions, using the view id as the
 * only key. Taps on any id in MainScreen.checkinButtonIds are dropped first while multi-device
 * sync blocks punching. The view, task and template buttons act the same in every mode. The
 * check-in/out buttons depend on two settings, tested in order: punch shortcuts, then collapsed
 * check buttons, then the plain four-button layout. The work is handed to MainScreen or to dialogs
 * and tasks built around it.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.changelog.stamp.ManualStampDialog;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.punchshortcuts.PunchShortcutPrefs;
import com.fendatix.timerecording.punchshortcuts.PunchShortcutStore;
import com.fendatix.timerecording.sync.MultiDeviceSync;
import com.fendatix.timerecording.editdialog.template.TemplateDialog;
import com.fendatix.timerecording.timepicker.ButtonLabels;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ButtonClickListener extends ClickListenerBase {

    final MainScreen outer;

    ButtonClickListener(MainScreen outer, ClickTarget helper) {
        super(helper);
        this.outer = outer;
    }


    @Override
    public void handleClick(View v) {

        int id = v.getId();

        // checkinButtonIds also holds the switch-task and template ids, so those two are ignored
        // while punching is blocked; the day, week and month buttons keep working.
        if (MultiDeviceSync.isPunchingBlocked(outer.context) && ArrayUtils.contains(MainScreen.checkinButtonIds, id)) {
            return;
        }

        switch (id) {
            case R.id.mainScreenButtonSwitchTask: {
                new TimeEditController(outer.context, outer).selectTask(outer);
                break;
            }
            case R.id.mainScreenButtonTemplate: {
                TemplateDialog dialog = new TemplateDialog(outer.mainActivity, outer, LaunchMode.DEFAULT);
                dialog.show();
                break;
            }
            case R.id.mainScreenButtonViewDay: {
                // The day, week and month buttons pass grouping ids 1, 2 and 3, and showPeriod
                // builds the report filter from the start of the session currently shown.
                outer.showPeriod(1);
                break;
            }
            case R.id.mainScreenButtonViewWeek: {
                outer.showPeriod(2);
                break;
            }
            case R.id.mainScreenButtonViewMonth: {
                outer.showPeriod(3);
                break;
            }
            default:
                // Punch shortcuts take priority over both layouts, but only for the two "now"
                // buttons; the add buttons still fall through to the branches below.
                if (PunchShortcutPrefs.isEnabled() && (id == R.id.mainScreenButtonCheckinNow || id == R.id.mainScreenButtonCheckoutNow)) {
                    PunchShortcutStore.showPunchMenu(outer.context, outer, outer.findButton(id), id);
                } else if (AppSettings.collapsedCheckButtons.isEnabled()) {
                    // In the collapsed layout only check-in-now and check-in-add act; any other id
                    // matches no case and is ignored.
                    switch (id) {
                        case R.id.mainScreenButtonCheckinNow: {
                            // The instance is not kept; CheckinTask.init() chooses check-in or
                            // check-out from the current status, so one button serves both
                            // directions.
                            new CheckinTask(outer, outer.context);
                            break;
                        }
                        case R.id.mainScreenButtonCheckinAdd: {
                            // The picker starts on today with in/out labels, StampCallback
                            // receives the chosen time, and the dialog title is the same add-stamp
                            // text applyLayout puts on this button in collapsed mode.
                            TimePickerLauncher launcher = new TimePickerLauncher(outer.getContext(), outer, TimeZoneProvider.today(), ButtonLabels.createInOut());
                            StampCallback callback = new StampCallback(outer, launcher);
                            launcher.showDialog(callback, R.string.homescreenAddStamp);
                            break;
                        }
                    }
                } else {
                    switch (id) {
                        case R.id.mainScreenButtonCheckinNow: {
                            outer.stamp(10);
                            break;
                        }
                        case R.id.mainScreenButtonCheckoutNow: {
                            outer.stamp(20);
                            break;
                        }
                        case R.id.mainScreenButtonCheckinAdd: {
                            ManualStampDialog.addCheckIn(outer);
                            break;
                        }
                        case R.id.mainScreenButtonCheckoutAdd: {
                            ManualStampDialog.addCheckOut(outer);
                            break;
                        }
                    }
                }
        }
    }

}
