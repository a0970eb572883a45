/*
 * Holds the state of the day-notes batch flow. It keeps only tasks with a non-blank note, derives
 * their dates, and shares a save controller that later deletes those notes and refreshes. The list
 * dialog, its items and the save action all read these package-private fields.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;
import java.util.Set;

public final class DayNotesController {

	final Context context;
	final TimeEditHost host;
	final ArrayList<TaskRef> tasks;
	private final Set dates;
	final BatchSaveController controller;
	
	public DayNotesController(Context context, TimeEditHost host, ArrayList<TaskRef> tasks, ObjectCallback callback) {
		this.context = context;
		this.host = host;
		this.tasks = withNotes(tasks);
		this.dates = TaskRef.dates(this.tasks);
		this.controller = new BatchSaveController(context, host, dates, callback);
	}
	
	/**
	 * Builds a new list and only reads the input; for example, three tasks, one with a blank name,
	 * yield two.
	 */
	private static ArrayList<TaskRef> withNotes(ArrayList<TaskRef> tasks) {
		ArrayList<TaskRef> l = new ArrayList<TaskRef>();
		for (final TaskRef task : tasks ) {
			final String note = task.getName();
			if (StringUtils.isNotBlank(note)) {
				l.add(task);
			}
		}
		return l;
	}

	/**
	 * Does nothing when no task has a note, so an empty result never opens the dialog.
	 */
	public final void show() {
		if ( tasks.size() != 0 ) {
			new DayNotesListDialog(this, context).show(true);
		}
	}
	
	protected final void save() {
		final DayNotesSaveAction action = new DayNotesSaveAction(this);
		controller.save(action);
	}
	
}
