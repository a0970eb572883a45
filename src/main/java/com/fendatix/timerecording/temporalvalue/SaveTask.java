/*
 * Database task that persists the edited rows of one domain. run replaces the domain's stored
 * rows. onSuccess then refreshes the global has-values flag and sends every cache of the same
 * domain back to its unloaded state.
 */
package com.fendatix.timerecording.temporalvalue;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

import java.util.ArrayList;
import java.util.List;

final class SaveTask extends DatabaseTask {
	final TemporalValueEditor editor;
	final ArrayList rows;

	SaveTask(TemporalValueEditor argEditor, Context context, ArrayList argRows) {
		editor = argEditor;
		rows = argRows;
		super(context);
	}

	@Override
	public final void run() {
		editor.dao.replaceDomain(editor.domain, rows);
	}

	@Override
	public final void onSuccess() {
		// Counts rows across all domains, so the global hasTemporalValues flag matches the table
		// after this domain was replaced.
		editor.dao.updateHasValues();
		// mark the caches of this domain for reloading
		for (TemporalValueCache item : (List<TemporalValueCache>) TemporalValueCache.all()) {
			// Matching caches return to state 0, so their next ensureLoaded reads the new rows
			// instead of keeping the old ranges.
			if (item.domain.equals(editor.domain)) {
				item.invalidate();
			}
		}
	}
}
