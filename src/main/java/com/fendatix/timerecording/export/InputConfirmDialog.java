/*
 * Second step of a field batch edit: repeats the work-unit count and the parsed input under the
 * field caption, and on the first button hands an ApplyValueTask with that input to the save
 * controller.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

final class InputConfirmDialog extends ButtonDialog2 {

    final InputDialog parent;
    InputConfirmDialog(InputDialog parent, Context context, String title, int... buttons) {
        this.parent=parent;
        super(context, title, buttons);
    }

    @Override
    public View getContentView() {
        String message=parent.owner.context.getString(R.string.commonWorkUnits)+": "+parent.owner.items.size()
                + "\n"+parent.headerText+": "+parent.getInputValue();
        TextView tv=new TextView(parent.owner.context);
        tv.setText(message);
        DimenUtil.setPadding(tv, 8,8,8,8);
        return tv;
    }

    @Override
    public void onButton1() {
        // getInputValue is read again here, so the value saved is the one parsed from the field at
        // confirmation time.
        parent.owner.executor.save(new ApplyValueTask(parent.owner, parent.option, parent.getInputValue()));
    }
}
