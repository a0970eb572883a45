/*
 * Writes one field value to each of the owner's segments except those whose isEnd is true;
 * InputConfirmDialog builds it from the entered text and hands it to the owner's executor.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;
import java.util.List;

final class ApplyValueTask implements BatchAction {

    final BatchUpdate owner;
    final FieldType option;
    /**
     * Comes from InputDialog.getInputValue, so it is trimmed and, for numeric fields, re-rendered
     * from the parsed integer.
     */
    final String value;

    ApplyValueTask(BatchUpdate owner, FieldType option, String value) {
        this.owner=owner;
        this.option=option;
        this.value=value;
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
            ColorApplier.updateValue(
                option,
                entry,
                value
            );
        }
    }
}
