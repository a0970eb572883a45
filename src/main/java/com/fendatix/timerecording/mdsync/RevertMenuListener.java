/*
 * Builds the one-item menu in the sync dialog's title bar that offers a revert to the undo file,
 * labelled with the file's last-modified time, and runs the restore when that item is picked.
 */
package com.fendatix.timerecording.mdsync;

import android.view.MenuItem;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.CalendarDate;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.storage.undo.UndoFileRestorer;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.io.File;

final class RevertMenuListener extends MenuBase {

	private final SyncDialog dialog;
	private final File undoFile;

	RevertMenuListener(SyncDialog dialog, File undoFile) {
		this.dialog = dialog;
		this.undoFile = undoFile;
	}

	/**
	 * Only the value 1 is supplied by createMenu, and the dialog is dismissed before
	 * UndoFileRestorer.restore runs with the dialog's host.
	 */
	@Override
	public final void onMenuItemSelected(int val, MenuItem item) {
		if(val==1) {
			dialog.dismiss();
			UndoFileRestorer.restore(dialog.host,this.undoFile);
		}
	}

	@Override
	public final OptionItemList createMenu() {
		// The date comes from File.lastModified in milliseconds, is formatted as a punch time and
		// is put into the mdsyncRevertToUndoFile text.
		CalendarDate viewDate = new CalendarDate(this.undoFile.lastModified());
		String dateAsString = PunchTimeFormatter.format(new DateTimeFormatter(viewDate));
		String title = StringUtils.format(dialog.appContext, R.string.mdsyncRevertToUndoFile, dateAsString);
		return DialogHelper.createMenu(dialog.getActivity(), new Object[]{1, title});
	}
}
