/*
 * Per-row holder for a task editor row's view, text sources, checkbox values and entry. sortByKey
 * builds its keys from taskText, customerText and position, so those must be set before rows are
 * sorted.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.db.model.CalendarInfo;

public final class TaskRowViews {

	public View rowView;
	public TextSource taskText;
	public TextSource customerText;
	public TextSource categoryText;
	public TextSource subtitleText;
	public CheckBoxValue leftTag;
	public CheckBoxValue rightTag;

	public TextSource dateText;
	public TextSource timeText;
	public CheckBoxValue bottomTag;
	public CheckBoxValue topTag;

	public CalendarInfo task;

	public TextSource noteText;
	public TextSource ownerText;
	public TextSource extraText;

	public boolean selected;

	public String label;

	public int position;

}
