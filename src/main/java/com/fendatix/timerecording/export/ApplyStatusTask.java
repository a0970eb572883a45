/*
 * Assigns one task index to the owner's segments, skipping those whose isEnd is true; TaskDialog
 * hands it to the owner's executor after the user confirms.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;

import java.util.ArrayList;
import java.util.List;

final class ApplyStatusTask implements BatchAction {

    final BatchUpdate owner;
    /**
     * Task index chosen in the task picker, forwarded unchanged to each update.
     */
    final int index;

    ApplyStatusTask(BatchUpdate owner, int index) {
        this.owner=owner;
        this.index=index;
    }

    @Override
    public void execute() {
        ArrayList<BookingSegment> items=new ArrayList<>();
        for(BookingSegment entry : (List<BookingSegment>) owner.items) {
            if(entry.isEnd()) {
                continue; // excluded
            }
            items.add(entry);
        }
        for(BookingSegment entry : items) {
            ColorApplier.updateTask(entry.getCategory(), entry.getStartKey(), index);
        }
    }
}
