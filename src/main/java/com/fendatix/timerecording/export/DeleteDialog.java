/*
 * Confirmation dialog for deleting the batch's segments: shows how many there are and on the first
 * button calls the owner's delete, which hands a DeleteTask to the save controller.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

final class DeleteDialog extends ButtonDialog2 {

    final BatchUpdate owner;

    DeleteDialog(BatchUpdate owner, Context context, int... buttons) {
        this.owner=owner;
        super(context, R.string.commonDelete, buttons);
    }

    @Override
    public View getContentView() {
        // The count is of the owner's items, the segments derived from the entries, not the raw
        // entries.
        String message=owner.context.getString(R.string.commonWorkUnits)+": "+owner.items.size();

        TextView tv=new TextView(owner.context);
        tv.setText(message);
        DimenUtil.setPadding(tv, 8,8,8,8);
        return tv;
    }

    @Override
    public void onButton1() {
        owner.delete();
    }
}
