/*
 * Asks the user to confirm an import, summarising what the file holds, and starts an ImportTask on
 * confirm.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.pro.R;

final class WorkUnitImportConfirmDialog extends OkCancelDialog {

	final DataImporter owner;

	WorkUnitImportConfirmDialog(DataImporter owner, Context context, String title) {
		this.owner = owner;
		super(context, title);
	}

	@Override
	public final void onButton1() {
		new ImportTask(owner, owner.context);
	}

	@Override
	public final CharSequence getMessage() {
		StringBuilder info = new StringBuilder();
		// Days count distinct dates, so five work units on three days show Days: 3 and five work
		// units; each section appears only when non-empty, while the cannot-undo line always does.
		if (owner.entries.size()>0) {
			info.append(owner.context.getString(R.string.commonDays)).append(": ").append(owner.dates.size()).append("\n");
			info.append(owner.context.getString(R.string.commonWorkUnits)).append(": ").append(owner.entries.size()).append("\n");
			info.append("\n");
		}
		if (owner.dayNotes.size()>0) {
			info.append(owner.context.getString(R.string.headerNoteDay)).append(": ").append(owner.dayNotes.size()).append("\n");
			info.append("\n");
		}
		info.append(owner.context.getString(R.string.commonCannotUndo)).append("\n");
		return info.toString();
	}

}
