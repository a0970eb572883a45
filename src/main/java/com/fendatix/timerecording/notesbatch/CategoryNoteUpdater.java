/*
 * Writes, appends to or deletes day notes for a list of daily entries inside one database
 * transaction, and returns how many days it changed. Entries are filtered by weekday and,
 * optionally, by whether they have work units.
 */
package com.fendatix.timerecording.notesbatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.dao.NoteWriter;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.StampChangeNotifier;

import java.util.ArrayList;
import java.util.Collection;

public final class CategoryNoteUpdater {
	private static final NoteWriter noteWriter = NoteDefaults.noteStore;

	private final Context context;
	/**
	 * Weekday values; an entry is touched only if its date's getWeekday() is in this collection.
	 */
	private final Collection categoryIds;
	/**
	 * 1 replaces the note (deleting it when the text is empty), 2 fills only empty notes and 3
	 * appends to existing notes.
	 */
	private final int mode;
	private final String noteText;
	private final boolean skipZeroUnits;
	/**
	 * Never reset, so repeated applyNotes calls on one instance add up.
	 */
	private int updatedCount;

	public CategoryNoteUpdater(Context context, int mode, String noteText, Collection categoryIds, boolean skipZeroUnits) {
		this.context = context;
		this.mode=mode;
		this.noteText=noteText;
		this.categoryIds = categoryIds;
		this.skipZeroUnits = skipZeroUnits;
	}

	/**
	 * Every entry must be a TaskRef, or the cast throws and the transaction rolls back.
	 */
	public final int applyNotes(ArrayList recordedEntries) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

		try {
			db.beginTransaction();
			int loopIdx=0;
			for(Object entry : recordedEntries) {
				TaskRef cc = (TaskRef)entry;
				loopIdx++; // 1-based index
				// With empty text only mode 1 goes on, and it takes the delete branch below.
				if(this.mode!=1 && noteText.length()==0 ) continue;
				// loopIdx has already moved, so it is the entry's position in the whole list,
				// skipped entries included.
				if(!categoryIds.contains(cc.getDate().getWeekday())) continue;
				if(skipZeroUnits && cc.getCount()==0) continue;
				Category cal = cc.getDate();
				EventNotes summary = cc.getSummary();
				// Notes of only whitespace count as empty, so mode 2 overwrites them and mode 3
				// replaces them instead of appending.
				boolean hasSummary = summary!=null && summary.text!=null && summary.text.trim().length()>0;
				if(this.mode==2 && hasSummary) continue; // skip non-empty

				// Because of the earlier skip, empty text reaches here only in mode 1, where it
				// removes the day's note.
				if(this.mode==1 && noteText.length()==0 ) {
					noteWriter.delete(cal);
				}
				else {
					String newNote = noteText;
					// Example: an existing note "Meeting", the text "Travel" and the default
					// separator give "Meeting, Travel".
					if(this.mode==3 && hasSummary) {
						newNote = summary.text+ PrefReader.getString("TemplateText.Concat",", ") + noteText;
					}
					noteWriter.write(cal,newNote);
				}
				updatedCount++;
				// When wear sync is enabled, each changed day is passed to
				// StampChangeNotifier.onStampDeleted with its range and loop index.
				if(StampChangeNotifier.isWearSyncEnabled(context)) {
					StampChangeNotifier.onStampDeleted(context,cc.getRange(),loopIdx);
				}
			}
			// Without this mark, endTransaction rolls back every write, so an exception in the
			// loop leaves all notes unchanged.
			db.setTransactionSuccessful();
		}
		finally {
			// The checkpoint runs after either commit or rollback, and only when a transaction was
			// actually open.
			if(db.inTransaction()) {
				db.endTransaction();
				SqlUtil.execute(db, "PRAGMA wal_checkpoint(RESTART);");
			}
		}
		return this.updatedCount;
	}

}
