/*
 * Deletes all stamps the host currently shows, once the user confirms. deleteAll only opens the
 * confirmation; its first button, Delete, calls deleteNow, which turns each entry into a
 * time-and-sequence key, deletes them under the host's filter and then refreshes.
 */
package com.fendatix.timerecording.changelog.dialog;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SequenceEntry;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DialogHelper;

/**
 * Deletes every stamp the host shows, after a Delete/Cancel confirmation.
 */
public final class LineDeleter {

	public static void deleteAll(TimeEditHost host) {
		new DeleteAllConfirm(host);
	}

	/**
	 * Deletes all stamps of the host's entries when Delete is pressed, then refreshes the host.
	 */
	static void deleteNow(TimeEditHost host) {
		WorkUnit[] entries = host.getEntries();
		// One key per entry, in the same order; with no entries an empty array is passed on.
		SequenceEntry[] stamps = new SequenceEntry[entries.length];
		for (int i = 0; i < entries.length; i++) {
			stamps[i] = new SequenceEntry(entries[i].getTime(), entries[i].getSeqNr());
		}
		// The host's current filter is passed along with the keys.
		DbTasks.deleteStamps(host.getContext(), host.getFilter(), stamps);
		// Refreshes after the delete so the host stops showing the removed stamps.
		DialogHelper.refreshAfterEdit(host);
	}

	static final class DeleteAllConfirm extends ButtonDialog2 {

		final TimeEditHost host;

		DeleteAllConfirm(TimeEditHost host) {
			this.host = host;
			super(host.getContext(), R.string.commonDeleteAllLines, R.string.commonDelete, R.string.buttonCancel);
		}

		/**
		 * Button 1 is Delete; Cancel has no handler here.
		 */
		@Override
		public void onButton1() {
			deleteNow(host);
		}
	}

}
