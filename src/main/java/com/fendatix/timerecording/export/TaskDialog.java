/*
 * Confirmation for assigning one task to the batch: shows the segment count and the task's display
 * name, and on the first button hands an ApplyStatusTask with the index to the save controller.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

final class TaskDialog extends ButtonDialog2 {

    final TaskChoiceCallback callback;
    /**
     * Task index from the picker, used both for the displayed name and for the update.
     */
    final int index;

    TaskDialog(TaskChoiceCallback callback, Context context, String title, int[] buttons, int index) {
        this.callback=callback;
        this.index=index;
        super(context, title, buttons);
    }

    @Override
    public View getContentView() {
        String taskName=TaskHelper.getDisplayName(index,false);
        // orDefault supplies an en dash as the fallback for the name.
        taskName=StringUtils.orDefault(taskName,"\u2013");
        String detail=
            callback.owner.context.getString(R.string.commonTask) + ": "  + taskName;
        String message=callback.owner.context.getString(R.string.commonWorkUnits)+": "+callback.owner.items.size()
                + (detail!=null?"\n"+detail:"");

        TextView tv=new TextView(callback.owner.context);
        tv.setText(message);
        DimenUtil.setPadding(tv, 8,8,8,8);
        return tv;
    }

    @Override
    public void onButton1() {
        callback.owner.executor.save(new ApplyStatusTask(callback.owner, this.index));
    }

}
