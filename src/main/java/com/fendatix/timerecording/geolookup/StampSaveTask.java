/*
 * Database task that writes the formatted text as the note of one booking segment. The segment is
 * found through the helper's date and the segment's start key. On success the task refreshes the
 * task state and the widgets and sends a stamp-saved notification for the helper's filter.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.widget.WidgetUpdater;

final class StampSaveTask extends DatabaseTask {

	private final AutofillHelper owner;
	private final BookingSegment segment;
	private final String text;
	
	StampSaveTask(AutofillHelper owner, Context context, BookingSegment segment, String text) {
		this.owner=owner;
		this.segment=segment;
		this.text=text;
		super(context);
	}
	@Override
	public void run() {
		// The segment is never null here, because saveToSegment creates this task only after
		// finding a segment.
		ColorApplier.applyNote(owner.asOfDate, segment.getStartKey(), text, NoteMode.DEFAULT);
	}
	@Override
	public void onSuccess() {
		PublicServiceDispatcher.refreshTaskState();
		WidgetUpdater.refresh(owner.context);
		StampChangeNotifier.onStampSaved(owner.context,owner.filter);
	}

}
