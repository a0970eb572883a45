/*
 * Builds the editor's header menu from a fixed list of actions. Any id found in the hidden-actions
 * preference is left out, and a selected item's id is forwarded to the dialog's runMenuAction.
 */
package com.fendatix.timerecording.texteditor;

import android.view.MenuItem;

import com.fendatix.timerecording.export.settings.StringSetPref;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class EditorMenuCallback extends MenuBase {

	final TextEditorDialog owner;

	EditorMenuCallback(TextEditorDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onMenuItemSelected(int ditem, MenuItem citem) {		
		owner.runMenuAction(ditem);
	}

	private OptionItemList menu;
	private StringSetPref selections;

	private void addMenuItem(int id, int resource) {
		// An id contained in the loaded selections is hidden, so selections must be loaded before
		// any item is added, as createMenu does first.
		if ( ! selections.contains(id) ) {
			this.menu.addResource(id, owner.context, resource);
		}
	}

	/**
	 * Re-reads the hidden items after the settings changed; the next menu shows the new set.
	 */
	final void update() {
		selections = TextEditorSettings.loadActionsPrefs();
	}

	@Override
	public final OptionItemList createMenu() {
		selections = TextEditorSettings.loadActionsPrefs();
		menu = new OptionItemList();
		this.addMenuItem(2, R.string.edtoolsAppend);
		// Location (3) is added only when the dialog resolved an activity, because the location
		// picker is shown on that activity.
		if (owner.activity != null) {
			this.addMenuItem(3, R.string.edtoolsGeoLocation);
		}
		this.addMenuItem(6, R.string.commonCalendarLookup);
		this.addMenuItem(4, R.string.commonPreviouslyUsed);
		this.addMenuItem(7, R.string.commonVariables);
		// Settings (1) bypasses the hidden-actions filter, so it stays in the menu whatever the
		// stored selections hold.
		this.menu.addResource(1, owner.context, R.string.commonSettings);
		return this.menu;
	}

}
