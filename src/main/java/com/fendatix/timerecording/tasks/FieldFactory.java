/*
 * Builds the input fields of one editor row from ViewStubs, following the CatEdit.hiddenFields
 * preference read once at construction. A stub whose tag is listed stays collapsed, and the field
 * becomes a TextSource or CheckBoxValue holding only the initial value, so callers read both kinds
 * the same way. It also holds the number formatting and integer parsing the editor uses for these
 * fields.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class FieldFactory {

    private final String hiddenFields;

    public FieldFactory() {
        this.hiddenFields = PrefReader.getString("CatEdit.hiddenFields","");
    }

    /**
     * A view that is not a stub, e.g. one already inflated, is returned unchanged.
     */
    private View findOrInflate(View rootView, int resId, String tag) {
        View v = rootView.findViewById(resId);
        if ( v instanceof ViewStub ) {
            if ( hiddenFields.contains(tag) ) {
                ((ViewStub)v).setVisibility(View.GONE);
                return null;
            } else {
                return ((ViewStub)v).inflate();
            }
        }
        return v;
    }

    public CheckBoxValue checkBox(View rootView, int resId, boolean isChecked, String tag) {
        View v = findOrInflate(rootView, resId, tag);
        if ( v!=null ) {
            CheckBox cb = (CheckBox)v;
            cb.setChecked(isChecked);
            return new CheckBoxValue(cb);
        } else {
            return new CheckBoxValue(isChecked);
        }
    }

    public TextSource textField(View rootView, int resId, String txt, String tag) {
        View v = findOrInflate(rootView, resId, tag);
        if ( v!=null ) {
            EditText editText = (EditText)v;
            editText.setText(txt);
            return new TextSource(editText);
        } else {
            return new TextSource(txt);
        }
    }

    public static String formatNumber(float val, boolean isInteger) {
        // Example: 100.0 with isInteger gives "100", while 12.5 gives "12.5" either way.
        if ( isInteger && (val%1)==0 ) {
            return Integer.toString(Math.round(val));
        } else {
            return Float.toString(val);
        }
    }

    public TextSource decimalField(View rootView, int resId, float val, String tag, boolean isInteger) {
        // Zero shows as an empty field rather than a number.
        String txt = val != 0f ? formatNumber(val, isInteger) : "";
        return textField(rootView, resId, txt, tag);
    }

    public static int readInt(TextSource ts) {
        int val = 0;
        String txt = ts.getText();
        // Blank text and text that Integer.parseInt rejects both give 0.
        if ( !txt.trim().equals("") ) {
            try {
                val = Integer.parseInt(txt);
            } catch (NumberFormatException ign) {}
        }
        return val;
    }

}
