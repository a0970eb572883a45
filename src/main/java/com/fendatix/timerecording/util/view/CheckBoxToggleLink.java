/*
 * Builds a select-all/none link for a list of check boxes; a click checks every box unless all of
 * them already are, in which case it clears them.
 */
package com.fendatix.timerecording.util.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

import java.util.ArrayList;

/**
 * A link above a list of checkboxes: it checks them all, or clears them all once all are checked.
 */
public final class CheckBoxToggleLink {

    public static TextView create(Context context, ArrayList checkBoxes) {
        TextView link = TextViewFactory.createLinkText(context, context.getString(R.string.commonSelectAllNone));
        link.setOnClickListener(new ToggleListener(checkBoxes));
        return link;
    }

    static final class ToggleListener extends ClickListenerBase {

        final ArrayList checkBoxes;

        ToggleListener(ArrayList checkBoxes) {
            this.checkBoxes = checkBoxes;
        }

        @Override
        public void handleClick(View v) {
            // Starts true, so an empty list counts as all checked; one unchecked box makes it
            // false.
            boolean allChecked = true;
            for (Object o : checkBoxes) {
                // Every element is cast to CheckBox, so the list must hold only check boxes.
                allChecked &= ((CheckBox) o).isChecked();
            }
            // E.g. 2 of 3 checked gives allChecked false, so all three get checked.
            for (Object o : checkBoxes) {
                ((CheckBox) o).setChecked(!allChecked);
            }
        }
    }

}
