/*
 * One editable rule row. getKey joins the hours and factor values with "|", the format
 * OvertimeRule splits when loading, and getRate parses the hours value, giving 0 if it is
 * unparsable.
 */
package com.fendatix.timerecording.paidovertime2;

import android.widget.TableRow;

import com.fendatix.timerecording.editdialog.KeyedItem;
import com.fendatix.timerecording.prefs.PrefValue;

public final class RateRow implements KeyedItem {
	TableRow row;
	PrefValue rateInput;
	PrefValue factorInput;

	@Override
	public final String getKey() {
		return rateInput.getValue()+"|"+factorInput.getValue();
	}
    public final Float getRate() {
        return OvertimeRule.parseFloatOrZero(rateInput.getValue());
    }
}
