/*
 * Lists five date-format choices with stored ids 0 to 4. Each label comes from a string resource
 * that is resolved when the label is read.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class DateFormatDomain extends OptionList {

    @Override
    public final void loadItems() {
        addItemWithValue(0, R.string.domainDateDDpMM);
        addItemWithValue(1, R.string.domainDateDDsMM);
        addItemWithValue(2, R.string.domainDateMMpDD);
        addItemWithValue(3, R.string.domainDateMMsDD);
        addItemWithValue(4, R.string.domainDateDashYMD);
    }

}
