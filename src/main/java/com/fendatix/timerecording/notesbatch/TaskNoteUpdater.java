/*
 * Writes, appends to or clears the notes of single work-unit segments across a list of daily
 * entries in one transaction, and returns how many segments it changed. Work can optionally be
 * limited to one task.
 */
package com.fendatix.timerecording.notesbatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.util.StampChangeNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TaskNoteUpdater {

	private final Context context;
	/**
	 * Ids from ActiveCategory.idsFor. A segment is kept only when its refId is in this collection,
	 * unless taskId is 0, which keeps all segments.
	 */
	private final Collection taskIds;
	private final int taskId;
	private final int mode;
	private final String noteText;
	/**
	 * Counts segments, not days, and is never reset between calls.
	 */
	private int updatedCount;

	public TaskNoteUpdater(Context context, int mode, PrefValue selectedTask, String noteText) {
		this.context=context;
		this.mode=mode;
		this.noteText=noteText;
		this.taskId = selectedTask.getIntValue();
		this.taskIds = ActiveCategory.idsFor(this.taskId);
	}

	public final int applyNotes(ArrayList recordedEntries) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

		try {
			db.beginTransaction();
			int loopIdx=0;
			for(Object entry : recordedEntries) {
				TaskRef tr = (TaskRef)entry;
				BookingGroup group = tr.getTask();
				// Days with no booking group or no segments are skipped before loopIdx moves, so
				// the index counts only days that have segments.
				if(group==null || group.getSegmentCount()<1 ) continue;
				List segmentList = group.getSegments();
				loopIdx++; // 1-based index
				if(this.mode!=1 && noteText.length()==0 ) continue;
				boolean mdSyncChanged = false;
				for(Object segmentObj : segmentList) {
					BookingSegment segment = (BookingSegment)segmentObj;
					// End segments are always skipped, and all other segments go through the task
					// filter first.
					if(this.taskId!=0 && !this.taskIds.contains(segment.refId)) continue;
					if(segment.isEnd()) continue;
					String existingNote = segment.getEntry().note;
					boolean hasSummary = existingNote!=null && existingNote.trim().length()>0;
					if(this.mode==2 && hasSummary) continue; // skip non-empty

					String newNote = noteText;
					// Unlike the day note updater, replacing with empty text writes an empty note
					// instead of deleting one.
					if(this.mode==1 && noteText.length()==0 ) {
						newNote = "";
					}
					else if(this.mode==3 && hasSummary) {
						// Example: an existing note "Call", the default separator and the text
						// "Follow-up" give "Call, Follow-up".
						newNote = existingNote+ PrefReader.getString("TemplateText.Concat",", ") + noteText;
					}
					ColorApplier.applyNote(segment.getCategory(),segment.getStartKey(),newNote, NoteMode.DEFAULT);
					updatedCount++;
					mdSyncChanged = true;
				}
				// One notification per day, sent only if at least one of its segments was written.
				if(mdSyncChanged && StampChangeNotifier.isPhoneSyncEnabled(this.context)) {
					StampChangeNotifier.onStampChanged(this.context,tr.getRange(),loopIdx);
				}
			}
			// Without this mark, endTransaction rolls back every segment write, so an exception
			// leaves all notes unchanged.
			db.setTransactionSuccessful();
		}
		finally {
			if(db.inTransaction()) {
				db.endTransaction();
				SqlUtil.execute(db,"PRAGMA wal_checkpoint(RESTART);");
			}
		}
		return this.updatedCount;
	}



}
