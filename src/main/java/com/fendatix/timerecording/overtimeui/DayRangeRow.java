/*
 * A grouped overtime row covering a span of positions in its RowGrouper's item list. The label is
 * built by reading the dates of the first and last covered items from that list.
 */
package com.fendatix.timerecording.overtimeui;

import android.text.TextUtils;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.filter.TaskRef;

final class DayRangeRow extends OvertimeRowBase {

	/**
	 * These are positions in parent.items. RowGrouper sets lastIndex to each index it adds to this
	 * row, so the pair bounds the items in the row.
	 */
	public int firstIndex;
	public int lastIndex;
	final RowGrouper parent;
	
	public DayRangeRow(RowGrouper parent, int firstIndex) {
		super();
		this.parent = parent;
		this.firstIndex = firstIndex;
	}

	@Override
	public final String getLabel() {
		Category firstDate = ((TaskRef)this.parent.items.get(this.firstIndex)).getDate();
		Category lastDate = ((TaskRef)this.parent.items.get(this.lastIndex)).getDate();
		// A section whose items all fall on one date prints that date once instead of a range.
		if(firstDate.equals(lastDate)) {
			return DateFormatter.formatDate(firstDate);
		}
		else {
			return DateFormatter.formatDate(firstDate) + "-"+DateFormatter.formatDate(lastDate);
		}
	}

    @Override
    public final void applyStyle(TextView tv, int device) {
        // Only for device value 2 is the label kept to one line and cut off at its end.
        if (device == 2) {
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

}
