/*
 * Header view for the batch menu showing, in bold, the number of segments in the owner's items.
 */
package com.fendatix.timerecording.export;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

final class EntryCountHeader extends CustomViewDialog {

    final BatchMenu parent;
    EntryCountHeader(BatchMenu owner) {
        super(owner);
        this.parent=owner;
    }

    @Override
    public View createView() {
        TextView tv=new TextView(parent.context);
        // Uses items, the derived segments, so it matches the count shown by the confirmation
        // dialogs.
        String s=parent.context.getString(R.string.commonEntries)+": "+ parent.owner.items.size();
        TextViewFactory.setText(tv, s);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        DimenUtil.setPadding(tv, 8,0,8,8);
        return tv;
    }
}
