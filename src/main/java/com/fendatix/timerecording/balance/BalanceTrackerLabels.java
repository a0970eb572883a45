/*
 * Supplies display names for balance trackers. The constructor loads stored names keyed by number,
 * blank or missing names fall back to a numbered default, and show opens LabelEditDialog to edit
 * them.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.HashMap;
import java.util.List;

public final class BalanceTrackerLabels {

    final HashMap<Integer, String> labels = new HashMap<Integer, String>();
    final Context context;
    /**
     * Shared with LabelEditDialog, which saves into the same "BalanceTracker.Label" records that
     * this class loads.
     */
    static final RecordDao labelStore = NoteDefaults.store;

    public BalanceTrackerLabels(Context context) {
        this.context = context;
        for (KeyValueRecord o : labelStore.loadAll("BalanceTracker.Label")) {
            labels.put(StringUtils.parseInt(o.subKey), o.value1);
        }
    }

    public final String getLabel(int row) {
        String o = labels.get(row);
        return !StringUtils.isNotBlank(o) ? defaultLabel(context, row) : o;
    }

    /**
     * Joins the tracker's label and the entry's year with ", " when the label is the default, and
     * with a space when it is custom.
     */
    public final String getEntryLabel(BalanceData t){
        String s = getLabel(t.tracker);
        return s.equals(defaultLabel(context, t.tracker))
                ? s + ", " + t.year
                : s + " " + t.year;
    }

    /**
     * Numbering is one-based: row 0 gives the short title followed by " 1".
     */
    static String defaultLabel(Context context, int rowNumber){
        return context.getString(R.string.balanceTrackerShortTitle) + " " + (rowNumber + 1);
    }

    public static void show(Context caller, ObjectCallback callback){
        BalanceTrackerLabels labels = new BalanceTrackerLabels(caller);
        String title = caller.getString(R.string.balanceTrackerShortTitle) + " | " + caller.getString(R.string.commonLabel);
        new LabelEditDialog(caller, title, new int[]{R.string.buttonSave, R.string.buttonCancel}, caller, labels, callback);
    }

}
