/*
 * Proposes punch times, checks them against the day's existing entries and hands accepted slots to
 * callbacks or stores them. getTimeslotForMode suggests a time. checkAndApply passes it straight
 * to the callback when the slot is free, or else builds a NewTimeDialogTask to choose another
 * time. showCategoryPicker lets the user choose a task for a callback. State is fixed at
 * construction: host, filter, entries, a mode and, for the activity constructor, the launching
 * intent that saveTimeslot reads notes from.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.IntentExtras;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.PunchNotifier;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.tasks.CategorySelectionDialog;
import com.fendatix.timerecording.tasks.TaskCallback;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.TaskSelectionParams;
import com.fendatix.timerecording.util.ActivityHost;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.breaks.TaskPromptDialog;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;

import java.util.Iterator;

public final class TimeEditController {

    /**
     * Entries of the shown day. They are used for occupancy checks, for segment lookup in
     * findRecord and for group info in the category picker.
     */
    private final WorkUnit[] tasks;
    /**
     * Passed to TaskSelectionParams. It is fixed at 2 by the host constructor and taken from the
     * caller by the activity constructor.
     */
    private final int mode;
    final Context context;
    final TimeEditHost host;
    final Filter task;
    private final Intent intent;

    /**
     * Host-bound form: the filter and entries come from the host, and the intent stays null.
     */
    public TimeEditController(final Context context, final TimeEditHost activity) {
        this.context = context;
        this.task = activity.getFilter();
        this.mode = 2;
        this.tasks = activity.getEntries();
        this.host = activity;
        this.intent = null;
    }

    /**
     * Activity-bound form: uses the filter from CurrentDay.filterFor(4) and the units of the punch
     * record, wraps the activity in an ActivityHost and keeps its intent for notes and extras.
     */
    public TimeEditController(Activity activity, int mode, PunchRecord punchTask) {
        this.context = activity;
        this.task = CurrentDay.filterFor(4);
        this.mode = mode;
        this.tasks = punchTask.units;
        this.host = new ActivityHost(activity, punchTask);
        this.intent = activity.getIntent();
    }

    DateTimeFormatter getTimeslotForMode(final int mode) {
        DateTimeFormatter date = TimeZoneProvider.now();

        // For a check-out with round-out configured above 0, the calculated notification time
        // replaces the current time.
        if(mode==20 && AppSettings.punchNowRoundOut.getValue() > 0) {
            date = NotificationTimeCalc.calculate(context, mode,false);
        }

        // For a check-in whose proposed time is already occupied in the entries, the calculated
        // time is used instead. The filter's punch rules are applied last in every case.
        if(mode==10 &&
            NotificationTimeCalc.isOccupied(tasks, date, mode) ) {
            date = NotificationTimeCalc.calculate(context, mode,true);
        }

        date = PunchRules.applyRules(task, date, mode);
        return date;
    }

    /**
     * shows the start-task prompt for the given task
     */
    void showStartTaskPrompt(TimeEditHost target, int taskId, String message) {
        String taskName = TaskHelper.getDisplayName(taskId, true);
        new TaskPromptDialog(context, target, 10, taskName, R.string.errorCannotStartNewTask)
            .show(message, new TimeslotSaveCallback(this, taskId, target));
    }

    static void refreshHost(TimeEditHost target) {
        // Chooses the refresh by host type. The main screen gets refresh(2), an activity host
        // triggers a task-state refresh, and any other host gets a quiet dialog refresh.
        if (target instanceof MainScreen) {
            ((MainScreen) target).refresh(2);
        } else if (target instanceof ActivityHost) {
            PublicServiceDispatcher.refreshTaskState();
        } else {
            DialogHelper.refreshQuietly(target);
        }
    }

    void selectNextCategory(TaskCallback callback) {
        showCategoryPicker(callback, R.string.categorySelectNextCategory, 0);
    }

    /**
     * segment starting at the given time; none for check-out
     */
    protected final BookingSegment findRecord(DateTimeFormatter date, int mode) {
        // A check-out has no segment starting at its time, so the lookup is skipped. Otherwise
        // this returns the first segment whose start key equals date, or null.
        if(mode==20) {
            return null;
        }
        BookingGroup wrap = BookingGroup.fromEntries(tasks);
        Iterator<BookingSegment> iter = wrap.getSegments().iterator();
        BookingSegment record;
        while (iter.hasNext()) {
            record = iter.next();
            if( record.getStartKey().equals(date) ) {
                return record;
            }
        }
        return null;
    }

    void checkAndApply(DateTimeFormatter timeslot, int mode, ChoiceCallback target){

        // A free slot goes straight to the callback, with no dialog.
        if(ColorApplier.isSlotFree(task, timeslot, mode)) {
            target.onSelected(timeslot);
            return;
        }

        Integer taskId = target.getId();

        // Mode 10 reports that the new task cannot start, and any other mode that the slot is not
        // free. Both messages include the formatted time.
        String msg = StringUtils.format(context,
            mode== 10
                ? R.string.errorCannotStartNewTask
                : R.string.errorTimeslotNotFree,
            PunchTimeFormatter.format(timeslot));

        final Category category = task.start;

        // use the rounding slot as increment when rounding applies on task switch
        int increase = 1;
        // All three settings must hold. For example, a rounding slot of 15 gives a step of 15,
        // while a slot of 1 keeps step 1.
        if( AppSettings.punchNowRoundIn.getValue() != 0 &&
            AppSettings.punchNowRoundingSlot.getValue() > 1 &&
            AppSettings.punchRoundOnTaskSwitch.isEnabled() ){
            increase = AppSettings.punchNowRoundingSlot.getValue();
        }

        // The dialog keeps the rejected slot as its base, together with the callback that receives
        // a slot once one passes the check.
        new NewTimeDialogTask(this, context, msg, new int[]{R.string.buttonOk, R.string.buttonCancel}, increase, category, timeslot, taskId, mode, target);

    }

    void showCategoryPicker(TaskCallback t, int titleId, int preselectedId) {

        // Group info comes from this controller's entries. The picker gets the mode fixed at
        // construction, not the slot mode.
        TaskFilter filter = new TaskFilter(0);
        filter.updateGroupInfo(tasks);
        String title = context.getString(titleId);
        TaskSelectionParams params = new TaskSelectionParams(mode, title, filter, t);
        params.starredTaskId = preselectedId;
        new CategorySelectionDialog(context, params);
    }

    /**
     * select category now
     */
    public final void selectTask(final TimeEditHost records) {
        CategoryPickCallback target = new CategoryPickCallback(this, records);
        // Checks a check-in slot for the current time. When it is free, CategoryPickCallback
        // receives it right away.
        DateTimeFormatter timeslot = getTimeslotForMode(10);
        checkAndApply(timeslot,10, target);
    }

    /**
     * select next category now
     */
    public final void selectCategory(TimeEditHost activity) {
        TaskCallback callback = new TaskPickCallback(this, activity);
        showCategoryPicker(callback, R.string.categorySelectNextCategory, 0);
    }

    public final void startTimer(Activity activity, PublicServiceDispatcher dispatcher, boolean onPunchNow) {
        PunchCallback target = new PunchCallback(this, onPunchNow,dispatcher, activity);

        // onPunchNow means a check-out (20); otherwise the slot is a check-in (10).
        int mode = onPunchNow ? 20 : 10;
        DateTimeFormatter timeslot = getTimeslotForMode(mode);
        checkAndApply(timeslot, mode, target);
    }

    public final void switchTask(Activity activity, PublicServiceDispatcher dispatcher, PunchRecord punchRecord, DateTimeFormatter date) {
        Intent intent = activity.getIntent();
        boolean isPunch = PunchNotifier.isPunchConfirmationIntent(intent);
        // The task id from the intent extra becomes the starred entry of the picker.
        int taskId = IntentExtras.getIntExtraSafe(intent, "com.fendatix.timerecording.TASK");

        TaskCallback target = new TaskItemCallback(this, activity, isPunch, punchRecord, date, dispatcher);

        showCategoryPicker(target, R.string.buttonSwitchTask, taskId );
    }


    protected final void saveTimeslot(int mode, DateTimeFormatter timeslot, PublicServiceDispatcher dispatcher, int taskId) {
        String note = IntentExtras.getStringExtraSafe(intent, "com.fendatix.timerecording.NOTES");
        // The note comes from the intent's notes extra. Alarms are refreshed only when a
        // dispatcher is given.
        DbTasks.saveText(context, task, mode, timeslot, note, taskId);
        if (dispatcher != null) {
            AlarmFilter.refresh(context);
        }
    }

    protected static void showCheckoutDone(PublicServiceDispatcher dispatcher) {
        dispatcher.punch(20, R.string.pubsCheckoutDone, PublicServiceDispatcher.newPunchContext());
    }


}
