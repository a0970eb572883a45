package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

/**
 * Splits this entry in two through the split picker, which opens at its middle.
 */
final class SplitItem extends DialogItem {

    final StampEditDialog owner;

    SplitItem(StampEditDialog owner, Context context) {
        super(owner, context, R.string.commonSplit);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // The split time must lie inside this entry; SplitValidator says so otherwise.
        owner.owner.splitter.splitInHalf();
    }

}
