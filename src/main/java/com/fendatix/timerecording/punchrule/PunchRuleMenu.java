/*
 * Builds the editor's title menu with a single online-help entry under id 1, and opens the
 * punch-rules help page when that entry is chosen.
 */
package com.fendatix.timerecording.punchrule;

import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class PunchRuleMenu extends MenuBase {

	final PunchRuleEditor editor;

	PunchRuleMenu(PunchRuleEditor editor) {
		this.editor = editor;
	}

	@Override
	public OptionItemList createMenu() {
		OptionItemList items = DialogHelper.createMenu(editor.context, new int[]{
				1
				, R.string.commonOnlineHelp
		});
		return items;
	}

	@Override
	public void onMenuItemSelected(int itemId, MenuItem item) {
		// Any other item id is ignored.
		if ( itemId==1 ) {
			HelpOpener.open(editor.context
					, "kb032_punch_rules.html"
					, null);
		}
	}

}
