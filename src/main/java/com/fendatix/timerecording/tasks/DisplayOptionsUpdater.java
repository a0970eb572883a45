/*
 * Restyles the column boxes of a DisplayOptionsDialog after any change. When at least one column
 * box is checked, their labels get plain text and the default label gets the variant style. When
 * none is checked, the column labels get the variant style and the default label the other style.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CheckBox;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;

import java.util.List;

final class DisplayOptionsUpdater implements VarargsCallback {

    final DisplayOptionsDialog owner;

    DisplayOptionsUpdater(DisplayOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValues(Object... params) {
        // Only boxes in columnBoxes count here, since the default box is not in that list.
        boolean active = CheckBoxUtil.getChecked(owner.columnBoxes).size() > 0;
        for (CheckBox checkBox : (List<CheckBox>) owner.columnBoxes) {
            String text = checkBox.getText().toString();
            checkBox.setText(active ? text : UiHelper.formatSpannableVariant(text));
        }
        final String defaultText = owner.defaultBox.getText().toString();
        owner.defaultBox.setText(active ? UiHelper.formatSpannableVariant(defaultText) : UiHelper.formatSpannable(defaultText));
    }

}
