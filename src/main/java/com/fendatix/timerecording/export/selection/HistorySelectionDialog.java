/*
 * Keeps earlier multi-task ids in one comma-separated setting, most recent first, and lists them
 * in a dialog. saveSelection updates the list, and addItems reads it each time the dialog fills.
 * showHistory stores the TaskSelectionDialog that an item's click calls back through owner, so it
 * has to run before any click. An empty history shows a single item with id 0.
 */
package com.fendatix.timerecording.export.selection;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskSelectionDialog;

import java.util.ArrayList;

/**
 * The earlier multi-task picks, most recent first; choosing one checks its tasks in the task
 * dialog.
 */
public final class HistorySelectionDialog extends ListDialog {

	private static final String KEY = "TaskIdSet.history";
	private static final int MAX_ENTRIES = 10;

	private TaskSelectionDialog owner;

	public HistorySelectionDialog(Context context) {
		super(context);
	}

	/**
	 * Puts the multi-task id first in the history, which keeps the last ten.
	 */
	public void saveSelection(Context context, int multiTaskId) {
		ArrayList<String> ids = loadIds();
		String id = Integer.toString(multiTaskId);
		// Removing the id and then inserting it at the front moves an existing id forward instead
		// of adding it twice; e.g. [-100001,-100002] with -100002 saved becomes [-100002,-100001].
		ids.remove(id);
		ids.add(0, id);
		// The oldest ids are dropped from the end until MAX_ENTRIES remain.
		while (ids.size() > MAX_ENTRIES) {
			ids.remove(ids.size() - 1);
		}
		PrefsWriter.putString(KEY, StringUtils.join(ids, ","));
	}

	private static ArrayList<String> loadIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (String s : StringUtils.split(PrefReader.getString(KEY, ""), ",")) {
			// Empty pieces are dropped, so empty text gives an empty list.
			if (s.length() > 0) {
				ids.add(s);
			}
		}
		return ids;
	}

	public void showHistory(TaskSelectionDialog owner) {
		this.owner = owner;
		show(true);
	}

	@Override
	public String getTitle() {
		return getString(R.string.commonPreviouslyUsed);
	}

	@Override
	public void addItems() {
		ArrayList<String> ids = loadIds();
		if (ids.isEmpty()) {
			// This placeholder item gets id 0, and the third constructor argument is false for it.
			new HistoryItem(this, 0, getString(R.string.commonNone));
		}
		for (String id : ids) {
			// Each stored id was written with Integer.toString in saveSelection.
			int multiTaskId = Integer.parseInt(id);
			new HistoryItem(this, multiTaskId, TaskIdSet.getLabel(multiTaskId, false));
		}
	}

	static final class HistoryItem extends DialogItem {

		final HistorySelectionDialog dialog;
		final int multiTaskId;

		HistoryItem(HistorySelectionDialog dialog, int multiTaskId, String label) {
			super(dialog, label, multiTaskId != 0);
			this.dialog = dialog;
			this.multiTaskId = multiTaskId;
		}

		@Override
		public void onClick() {
			// owner is the dialog set by showHistory; the new TaskIdSet reads its task ids from
			// the settings.
			dialog.owner.applySelectedIds(new TaskIdSet(multiTaskId));
		}
	}

}
