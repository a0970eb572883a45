/*
 * Views and values of one table row; fromValue and toValue hold the category ids that BatchData
 * reads.
 */
package com.fendatix.timerecording.batchupdate;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.prefs.PrefValue;

public final class RowHolder {
    public TableRow row;
    public View plusButton;
    public View minusButton;
    public PrefValue fromValue;
    public PrefValue toValue;
}
