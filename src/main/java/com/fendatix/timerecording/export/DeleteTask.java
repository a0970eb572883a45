/*
 * Deletes every segment in the owner's items through the stamp store; unlike the update tasks it
 * does not skip segments whose isEnd is true.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.filter.BookingSegment;

import java.util.List;

final class DeleteTask implements BatchAction {

    final BatchUpdate owner;
    DeleteTask(BatchUpdate owner) {
        this.owner=owner;
    }

    @Override
    public void execute() {
        for(BookingSegment entry : (List<BookingSegment>) owner.items) {
            DbFacade.stampStore.delete(entry);
        }
    }
}
