/*
 * Runs the editor's confirm sequence through SafeInitializer: it saves, closes, and then refreshes
 * the host view if there is one.
 */
package com.fendatix.timerecording.temporalvalue;

import android.content.Context;

import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.SafeInitializer;

final class EditorRefreshTask extends SafeInitializer {
	final TemporalValueEditor editor;

	EditorRefreshTask(TemporalValueEditor argEditor, Context context) {
		editor = argEditor;
		super(context);
	}
	
	@Override
	public final void init() {
		// save starts the database write before the dialog closes; the parent refresh is skipped
		// when the editor has no host.
		editor.save();
		editor.saveAndClose();
		if (editor.parent!=null) {
			DialogHelper.refreshQuietly(editor.parent);
		}
	}
	
}
