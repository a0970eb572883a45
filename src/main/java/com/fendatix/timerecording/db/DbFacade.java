/*
 * Exposes the shared stamp, note and statistics stores and two operations on them: a delete
 * limited to one day, started as a task, and a lookup of recent texts for an editor. listNotes
 * fetches up to 80 rows, newest first, and returns up to 30 distinct texts.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.dao.NoteWriter;
import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.model.CategoryDao;
import com.fendatix.timerecording.texteditor.EditorTarget;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public final class DbFacade {

	public static final StampStore stampStore = NoteDefaults.stampStore;
	public static final NoteWriter noteStore = NoteDefaults.noteStore;

	public static final CategoryDao statsStore = NoteDefaults.statsStore;

	public static void deleteRowsForDay(
			Context context, Filter filter, boolean cleanupNotes
	) {
		// Only day-like filters are accepted; any other filter throws before a task is built.
		if (!filter.isDayLike()) {
			throw new DGException("invalid filter for deleteRowsForDay:"+filter.toString());
		}
		new DeleteRowsTask(context, context, filter, cleanupNotes);
	}

	public static final List listNotes(EditorTarget extTarget)  {
		DateWindow window = new DateWindow(extTarget.source); 
		String sql;
		String[] args;
		// Plain targets read day notes strictly inside the window. Extended targets read stamp
		// comments up to and including the upper bound and skip stamps whose date equals the
		// target's extra value. All bounds are compared as strings.
		if (!extTarget.isExtended()) {
			sql = "select NOTE_TEXT from T_NOTE_1 where NOTE_DATE_STR<? and NOTE_DATE_STR>?" +
					" and NOTE_TEXT is not null and length(NOTE_TEXT)>0" +
					" order by NOTE_DATE_STR desc";
			args = new String[]{window.upperBound.toString(), window.lowerBound.toString()};
		} else {
			sql = "select COMMENT from T_STAMP_3 where ASOFDATE<=? and ASOFDATE>? and STAMP_DATE_STR!=?" +
					" and COMMENT is not null and length(COMMENT)>0" +
					" order by ASOFDATE desc, STAMP_DATE_STR desc";
			args = new String[]{window.upperBound.toString(), window.lowerBound.toString(), extTarget.extra.toString()};
		}
		sql += " LIMIT "+window.queryLimit;
		String[] entries = SqlUtil.queryStrings(Main.database(), sql, args);
		List q2 = new ArrayList();
		// Rows arrive newest first, so each kept text is its newest occurrence. The loop stops at
		// 30 kept texts even if fetched rows remain.
		for (String entry: entries) {
			// make a list of distinct strings
			if (!q2.contains(entry)) {
				q2.add(entry);
			}
			if (q2.size() >= window.resultLimit) {
				break;
			}
		}
		return q2;
	}

}
