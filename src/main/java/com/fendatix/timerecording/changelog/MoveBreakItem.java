/*
 * Row shown only when StampEditor.findAdjacentEntry found a neighbouring segment; clicking reopens
 * the time picker for the edited stamp with that segment as the move source.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;

final class MoveBreakItem extends DialogItem {

    final StampEditDialog owner;
    final BookingSegment segment;

    MoveBreakItem(StampEditDialog owner, Context context, BookingSegment segment) {
        super(owner, context, R.string.commonMoveBreak);
        this.owner = owner;
        this.segment = segment;
    }

    @Override
    public final void onClick() {
        owner.owner.moveEntry(segment);
    }

}
