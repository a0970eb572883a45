/*
 * Holds a preference's current value as a string beside the value it started with, so isChanged
 * can report edits. Screens bind it to an EditText or Spinner, copy widget content into value with
 * the read methods, and call resetSavedValues after storing to make the current values the new
 * baseline. fromRegistry builds one per AlarmType.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * temporary object to hold a changeable preference value
 */
public final class PrefValue {

	public View view;
	private String value;
	/**
	 * Baseline for isChanged; only resetSavedValues changes it after construction.
	 */
	private String savedValue;
    private EditText editText;
    private Spinner spinner;

	public PrefValue(String initialValue) {
		this.value = initialValue;
        this.savedValue = initialValue;
	}

	public PrefValue(AlarmType type) {
		this.value = type.getStringValue();
        this.savedValue = this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final boolean isChanged() {
        // A null value never counts as changed.
        return value != null && !value.equals(savedValue);
	}

	public final void setIntValue(int value) {
		this.value = Integer.toString(value);
	}

	public final String getValue() {
        return value;
    }

	/**
	 * Unparsable or null text gives 0, e.g. "12" gives 12 but " 5" or "abc" gives 0, since nothing
	 * is trimmed here.
	 */
	public final int getIntValue() {
        int i = 0;
        try {
            i = Integer.valueOf(this.value);
        }
        catch(NumberFormatException n) {
            // use default
        }
        return i;
    }

    // spinner
    public final void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }
    public final Spinner getSpinner() {
        return this.spinner;
    }

    // Edit text
    public final void setEditText(EditText editText) {
        this.editText = editText;
    }
    public final boolean hasEditText() {
        return this.editText != null;
    }
    public final EditText getEditText() {
        return this.editText;
    }

    public final void readEditText() {
        this.value = editText.getText().toString().trim();
    }

    /**
     * When all is true the text is kept as typed, spaces included; when false it is trimmed like
     * readEditText.
     */
    public final void readEditTextTrimmed(boolean all) {
        String s = editText.getText().toString();
        this.value = all? s : s.trim();
    }

    public final void writeEditText(String s) {
        // Null writes an empty field; re-reading afterwards keeps value equal to the shown text.
        editText.setText(s != null ?s.trim() : "");
        readEditText();
    }

    public final String getEditTextString() {
        return editText.getText().toString();
    }

    public final void setIntAndLabel(int i, TextView label, String prefix) {
        setIntValue(i);
        // The label gets only the prefix, not the value.
        TextViewFactory.setLabelText(label, prefix);
    }
    public final void setValueAndLabel(String s, TextView label, String prefix) {
        this.value = s;
        TextViewFactory.setLabelText(label, prefix);
    }
    /**
     * Afterwards isChanged is false for every entry in the map.
     */
    public static void resetSavedValues(HashMap params) {
        for(Object v : params.values()) {
            ((PrefValue)v).savedValue = ((PrefValue)v).value;
        }
    }


    // ---------------------  HashMap from PrefRegistry ----------------------

    // PrefValue Map
    public static HashMap fromRegistry(PrefRegistry definition) {
        // Each value starts from its type's stored string; a type listed twice keeps the later
        // PrefValue.
        HashMap<AlarmType, PrefValue> params = new HashMap<AlarmType, PrefValue>();
        for (AlarmType view : (ArrayList<AlarmType>) definition.types) {
            params.put(view, new PrefValue(view));
        }
        return params;
    }

    // bind and read Spinner value
    public static void bindSpinner(OptionList options, PrefValue pref, Spinner spinner) {
        ArrayList items = options.getItems();
        // Selects the position of the item matching the int value; indexOf gives -1 if that item
        // is not in the list.
        SpinnerHelper.setItems(spinner, items.indexOf(options.findItem(pref.getIntValue())), items);
    }
    public static void readSpinner(PrefValue pref, Spinner spinner) {
        // Stores the chosen item's id, not its position.
        pref.setIntValue(((OptionItem)spinner.getSelectedItem()).getId());
    }

}
