/*
 * Opens the value menu anchored on a row's menu glyph, passing itself so the menu can reach the
 * dialog and this row's value field.
 */
package com.fendatix.timerecording.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class MenuOpenClickListener extends ClickListenerBase {

    final BalanceTrackerImportDialog owner;
    final TextView anchor;
    final EditText valueField;

    MenuOpenClickListener(BalanceTrackerImportDialog owner, TextView anchor, EditText valueField) {
        this.owner = owner;
        this.anchor = anchor;
        this.valueField = valueField;
    }

    @Override
    public void handleClick(View v) {
        new ValueMenu(this, owner.context, anchor);
    }
}
