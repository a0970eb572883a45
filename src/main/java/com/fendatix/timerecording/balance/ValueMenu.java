/*
 * Provides the context menu for a filter row's value field: a disabled heading, a data-input entry
 * and two worktime tokens, each written into the field through the dialog's applyValue.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ContextMenuBase;

final class ValueMenu extends ContextMenuBase {

    final MenuOpenClickListener parent;

    ValueMenu(MenuOpenClickListener parent, Context ctx, View anchor) {
        this.parent = parent;
        super(ctx, anchor);
    }

    /**
     * Builds labels such as "{-t}: " followed by secondary text made of worktime, a bar, the mode
     * prefix and total.
     */
    private CharSequence formatLabel(String inputToken, String modeToken){
        return inputToken + ": " + StringUtils.secondaryText(
                parent.owner.getString(R.string.commonWorktime) + " | " + modeToken + parent.owner.getString(R.string.commonTotal));
    }

    @Override
    public void buildMenu(Menu menu) {
        addDisabledItem(0, parent.owner.context.getString(R.string.commonValue) + " | " + parent.owner.context.getString(R.string.commonAdvanced));
        addItem(1, parent.owner.context.getString(R.string.commonDataInput));
        addItem(2, formatLabel("{-t}","-1 * "));
        addItem(3, formatLabel("{+t}",""));
    }

    @Override
    public void onItemSelected(int id) {
        // {-t} for negative worktime
        // {+t} for positive worktime
        if (id == 1) {
            // Re-parses the typed text as a double and writes it back; for example, "2" becomes
            // "2.0".
            double assumedValue = StringUtils.parseDouble(parent.valueField.getText().toString());
            parent.owner.applyValue(parent.valueField, Double.toString(assumedValue));
        }
        // Items 2 and 3 write the tokens, which applyValue then locks.
        if (id == 2) {
            parent.owner.applyValue(parent.valueField, "{-t}");
        }
        if (id == 3) {
            parent.owner.applyValue(parent.valueField, "{+t}");
        }
    }
}
