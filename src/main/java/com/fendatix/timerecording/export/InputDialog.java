/*
 * First step of a field batch edit: shows an input for the chosen field type, plus a helper view
 * when the type offers one, and on the first button opens InputConfirmDialog.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.FocusHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.fields.FieldInputs;
import com.fendatix.timerecording.util.fields.FieldNumbers;
import com.fendatix.timerecording.util.fields.FieldType;

final class InputDialog extends ButtonDialog2 {

    final BatchUpdate owner;
    final FieldType option;
    final String headerText;
    /**
     * Created in getContentView; getFocusHelper and getInputValue rely on it being built first.
     */
    EditText input;

    InputDialog(BatchUpdate owner, Context context, String title, int[] buttons, FieldType option, String headerText) {
        this.owner=owner;
        this.option=option;
        this.headerText=headerText;
        super(context, title, buttons);
    }

    @Override
    public View getContentView() {
        input=FieldInputs.createInput(owner.context, option);

        // Without a helper the button array holds a single null entry, passed on to the layout as
        // is.
        View negButton=null;
        if(option.hasHelper()) {
            negButton= FieldInputs.createHelper(owner.context, option, input);
        }

        return UiHelper.createInputLayout(
                owner.context,
                input,
                null,
                new View[]{ negButton }
        );
    }

    @Override
    public FocusHelper getFocusHelper() {
        return new FocusHelper(input);
    }

    /**
     * Trims the text and, for numeric fields, replaces it with the integer from FieldNumbers.parse
     * turned back into a string, so a numeric field is passed on in the decimal form of the parsed
     * integer.
     */
    final String getInputValue() {
        String s=input.getText().toString().trim();
        if(option.isNumeric()) {
            s=Integer.toString(FieldNumbers.parse(s));
        }
        return s;
    }

    @Override
    public void onButton1() {
        new InputConfirmDialog(
                this,
                owner.context,
                owner.buildTitle(headerText),
                R.string.buttonSave, R.string.buttonCancel
        );
    }

}
