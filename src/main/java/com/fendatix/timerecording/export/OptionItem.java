/*
 * Menu entry for one field type: clicking opens InputDialog titled with the batch title and the
 * field's caption, with OK and cancel buttons. The caption also serves as the header text in the
 * confirmation.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.fields.FieldType;

final class OptionItem extends DialogItem {

    final BatchMenu parent;
    final FieldType option;

    OptionItem(BatchMenu parent, CharSequence name, FieldType option) {
        super(parent, name);
        this.parent=parent;
        this.option=option;
    }

    @Override
    public void onClick() {
        String caption= option.getLabel(parent.owner.context);
        new InputDialog(
                parent.owner,
                parent.owner.context,
                parent.owner.buildTitle(caption),
                new int[]{ R.string.buttonOk, R.string.buttonCancel},
                option,
                caption
        );
    }
}
