/*
 * Dialog shown when a requested punch time is not free, letting the user pick another time and
 * retry. Clicking the time label opens a picker whose result, through TimeSetListener, replaces
 * timeslot, refreshes the label and enables OK, which starts disabled in onShown. OK hands the
 * edited slot back to TimeEditController.checkAndApply, which either passes it to the callback or
 * builds this dialog again for a slot that is still taken. When an intermediate segment starts at
 * the base slot, it also offers changing the current task.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class NewTimeDialogTask extends ButtonDialog2 {

    // dynamically edited
    DateTimeFormatter timeslot;

    // view reference
    TextView timeLabel;

    // config
    final TimeEditController controller;
    /**
     * Increment shown on the plus button. checkAndApply sets it to 1 or to the rounding slot.
     */
    final int step;
    final Category task;
    final DateTimeFormatter baseTimeslot;
    final Integer taskId;
    /**
     * 10 or 20 as passed to checkAndApply. findRecord returns null for 20, so the change-task
     * option never appears for a check-out.
     */
    final int mode;
    final ChoiceCallback callback;

    NewTimeDialogTask(
        TimeEditController TimeEditController, Context context, String message, int[] buttons, int step, Category task,
                                 DateTimeFormatter baseTimeslot, Integer taskId, int mode, ChoiceCallback callback) {
        this.controller = TimeEditController;
        this.step = step;
        this.task = task;
        this.baseTimeslot = baseTimeslot;
        this.taskId = taskId;
        this.mode = mode;
        this.callback = callback;
        super(context, message, buttons);
    }

    @Override
    public final void onShown(){
        // OK starts disabled. TimeSetListener enables it once a time has been picked.
        setPositiveEnabled(false);
    }

    final void refreshTimeLabel() {
        String text = PunchTimeFormatter.format(timeslot);
        LabelUtil.setText(timeLabel, text);
    }

    @Override
    public final View getContentView() {

        // Starts from the rejected slot each time the view is built, discarding earlier edits.
        timeslot = baseTimeslot;
        timeLabel = new TextView(controller.context);
        timeLabel.setOnClickListener(new EditTimeClickListener(this));
        refreshTimeLabel();

        TextView plusButton = (TextView) LayoutInflater
            .from(controller.context)
            .inflate(R.layout.tile_holo_button_borderless_small, null);
        // Step 1 is shown as "+01" and any other step as "+" plus the number; for example, step 15
        // gives "+15".
        String plusLabel = (step==1) ? "+01" : "+"+step;
        LabelUtil.setText(plusButton, plusLabel);
        plusButton.setOnClickListener(new ApplyTaskClickListener(this, ClickTarget.create()));

        plusButton.setTextSize(18f);
        timeLabel.setTextSize(18f);

        TextView taskLabel;
        if( taskId != null ) {
            taskLabel = new TextView(controller.context);
            taskLabel.setText( controller.context.getString(R.string.commonTask) + ": " +
                TaskHelper.getDisplayName (taskId.intValue(), true));
            taskLabel.setSingleLine();
            DimenUtil.setPadding(taskLabel,8,8,8,12);
        }
        else {
            // Without a task id, an empty TextView takes the place of the task line so the view
            // array keeps its layout.
            taskLabel=new TextView(controller.context);
        }

        TextView timeLabel_caption = LabelUtil.createCaption(controller.context, R.string.editSetNewTime);

        TextView prefix = new TextView(controller.context);
        prefix.setText(controller.context.getString(R.string.editSetNewTime)+":");

        LinearLayout hbox = UiHelper.horizontalLayout(controller.context, prefix, timeLabel, plusButton);

        hbox.setGravity(Gravity.CENTER_VERTICAL);
        DimenUtil.setPadding(prefix, 0,0,0,0);
        DimenUtil.setPadding(timeLabel,8,0,8,0);
        DimenUtil.setPadding(prefix,8,0,8,0);
        DimenUtil.setPadding(hbox,4,0,4,12);

        // also provide "change current task"
        TextView caption2 = null;
        TextView inner2 = null;

        // Looks up the segment that starts exactly at the base slot. The change-task option is
        // added only when such a segment exists, tasks are enabled and the segment is
        // intermediate. Otherwise caption2 and inner2 stay null in the view array.
        BookingSegment ts = controller.findRecord(baseTimeslot, mode);
        if(ts!=null && TaskHelper.isFeatureEnabled() && ts.isIntermediate()) {

            caption2 = LabelUtil.createCaption(controller.context, R.string.changeCurrentTask);

            inner2 = new TextView(controller.context);
            inner2.setText(R.string.changeCurrentTask);
            inner2.setOnClickListener(new ConfirmEntryClickListener(this,ts));
            LabelUtil.styleClickable(inner2);
            DimenUtil.setPadding(inner2,12,12,12,12);
        }

        TextView emptyline = new TextView(controller.context);

        return UiHelper.verticalBox(controller.context, true,
            new View[]{taskLabel,timeLabel_caption,hbox,caption2,inner2,emptyline });
    }

    @Override
    public final void onButton1(){
        // Runs the free-slot check again on the edited slot. If the slot is still taken,
        // checkAndApply builds a new dialog of this type.
        controller.checkAndApply(timeslot, mode, callback);
    }

}
