/*
 * Spinner entries for the cleanup months filter, one per value in monthOptions and in the same
 * order. Because of that order, a spinner position is also an index into that list.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.util.ui.SelectAllBox;

final class MonthOptions extends OptionList {
	final CleanupDialog dialog;
	MonthOptions(CleanupDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void loadItems() {
		for (int v : dialog.monthOptions) {
			// 0 gets the select-all label; other values get a plural months text, for example 6
			// months.
			if (v==0) {
				addItemWithText(v,SelectAllBox.allLabel(dialog.ctx));
			} else {
				addItemWithText(v, StringUtils.getQuantityText(dialog.ctx, R.string.commonNumMonths, v));
			}
		}
	}
}
