/*
 * Holds the widgets of one editor row. getKey joins basis text, rate text and category with "|",
 * the same field order StoredRule parses back into time, rate and category.
 */
package com.fendatix.timerecording.paidovertime;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.editdialog.KeyedItem;
import com.fendatix.timerecording.prefs.PrefValue;

public final class PaidOvertimeRow implements KeyedItem {

	TableRow row;

	PrefValue basisText;
	View basisView;

	PrefValue timeText;
	PrefValue rateText;

	@Override
	public final String getKey() {
		return basisText.getValue() + "|" + timeText.getValue() + "|" + rateText.getValue();
	}

}
