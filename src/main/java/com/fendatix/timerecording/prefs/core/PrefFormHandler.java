package com.fendatix.timerecording.prefs.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the views of a settings dialog to the PrefValue of each setting. Checkboxes and spinners
 * write their PrefValue on every change, edit fields when storeValues runs; PrefsWriter.saveAll
 * then stores the changed ones.
 */
public final class PrefFormHandler {

    /** help topic that showHelp opens */
    private static String helpTopic;

    private final Dialog dialog;
    public final Context context;
    public final View rootView;
    /** setting to PrefValue, as PrefsWriter.saveAll takes it */
    public final HashMap changes;
    /** the stored value a bound checkbox shows as checked */
    private final HashMap<PrefValue, Integer> checkedValues = new HashMap<PrefValue, Integer>();
    /** the items a spinner bound by bindOptions offers */
    private final HashMap<PrefValue, ArrayList<OptionItem>> optionItems = new HashMap<PrefValue, ArrayList<OptionItem>>();

    public PrefFormHandler(Dialog dialog, HashMap prefViews) {
        this.dialog = dialog;
        this.context = dialog.getContext();
        this.rootView = dialog.getWindow().getDecorView();
        this.changes = prefViews;
    }

    public PrefFormHandler(Dialog dialog, PrefRegistry registry) {
        this(dialog, PrefValue.fromRegistry(registry));
    }

    public PrefValue getPrefValue(AlarmType type) {
        return (PrefValue) changes.get(type);
    }

    /**
     * Keeps the text up to the first "#" and the rest without further "#": one "#" stands for
     * the number. Surrounding blanks are dropped.
     */
    public static String normalizeCurrency(String s) {
        int pos = s.indexOf('#');
        if (pos >= 0) {
            s = s.substring(0, pos + 1) + s.substring(pos + 1).replace("#", "");
        }
        return s.trim();
    }

    public static void setLabel(TextView view, String label, String value) {
        TextViewFactory.setUnderlinedLabel(view, label + ": ", value);
    }

    public static void setHelpTopic(String topic) {
        helpTopic = topic;
    }

    public static void showHelp(Context context) {
        HelpOpener.openTopic(context, helpTopic);
    }

    // ------------------------------ checkboxes ------------------------------

    /**
     * The box is checked while the value equals onValue; a change stores onValue or offValue.
     */
    private CompoundButton bindCheckBox(int id, String label, AlarmType type, int onValue, int offValue, CheckBoxListener listener) {
        CompoundButton button = (CompoundButton) dialog.findViewById(id);
        PrefValue value = getPrefValue(type);
        if (label != null) {
            button.setText(label);
        }
        value.view = button;
        checkedValues.put(value, onValue);
        button.setChecked(value.getIntValue() == onValue);
        button.setOnCheckedChangeListener(new CheckListener(value, onValue, offValue, listener));
        return button;
    }

    public CheckBox addCheckBox(int id, int labelId, AlarmType type) {
        return (CheckBox) bindCheckBox(id, context.getString(labelId), type, 1, 0, null);
    }

    public void addCheckBox(int id, int labelId, AlarmType type, int onValue, int offValue) {
        bindCheckBox(id, context.getString(labelId), type, onValue, offValue, null);
    }

    public void addCheckBox(int id, String label, AlarmType type) {
        bindCheckBox(id, label, type, 1, 0, null);
    }

    public void addCheckBoxWithListener(int id, int labelId, AlarmType type, CheckBoxListener listener) {
        bindCheckBox(id, context.getString(labelId), type, 1, 0, listener);
    }

    public CheckBox addCheckBoxWithListener(int id, String label, AlarmType type, CheckBoxListener listener) {
        return (CheckBox) bindCheckBox(id, label, type, 1, 0, listener);
    }

    /**
     * Keeps the text the view has; addLabelRow can set it.
     */
    public void addCheckBoxWithListener(int id, AlarmType type, int onValue, int offValue, CheckBoxListener listener) {
        bindCheckBox(id, null, type, onValue, offValue, listener);
    }

    public void addLabelRow(int id, int labelId) {
        ((TextView) dialog.findViewById(id)).setText(labelId);
    }

    // ------------------------------ edit fields and spinners ------------------------------

    public void addEditText(int id, AlarmType type) {
        PrefValue value = getPrefValue(type);
        value.setEditText((EditText) dialog.findViewById(id));
        value.writeEditText(value.getValue());
    }

    public void bindChoice(int id, AlarmType type) {
        bindSpinnerWithListener(id, type, null);
    }

    /**
     * The spinner offers the setting's options; listener, when given, hears of each pick the
     * user makes after the value is stored in the PrefValue.
     */
    public void bindSpinnerWithListener(int id, AlarmType type, SpinnerCallback listener) {
        Spinner spinner = (Spinner) dialog.findViewById(id);
        PrefValue value = getPrefValue(type);
        value.setSpinner(spinner);
        optionItems.remove(value);
        PrefValue.bindSpinner(type.getOptions(), value, spinner);
        spinner.setOnItemSelectedListener(new SpinnerListener(value, spinner, listener));
    }

    /**
     * Like bindChoice, but offers only the items of options with the given ids.
     */
    public void bindOptions(int id, int[] ids, AlarmType type, OptionList options) {
        Spinner spinner = (Spinner) dialog.findViewById(id);
        PrefValue value = getPrefValue(type);
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        for (int i : ids) {
            items.add(options.findItem(i));
        }
        value.setSpinner(spinner);
        optionItems.put(value, items);
        SpinnerHelper.setSelectedValue(spinner, items, value.getIntValue());
        spinner.setOnItemSelectedListener(new SpinnerListener(value, spinner, null));
    }

    /**
     * Binds the spinner again, for when the setting's options have changed.
     */
    public void refreshSpinner(int id, AlarmType type) {
        bindChoice(id, type);
    }

    public void addLinkRow(int groupId, int labelId, String page) {
        View group = dialog.findViewById(groupId);
        ((TextView) group.findViewById(R.id.prefGroupLabel)).setText(labelId);
        TextView help = (TextView) group.findViewById(R.id.prefGroupHelp);
        TextViewFactory.setLinkText(help, context.getString(R.string.commonSeeOnlineHelp));
        HelpOpener.attach(context, help, page, null);
    }

    // ------------------------------ values ------------------------------

    /**
     * True when the value of any of the settings was changed in the form.
     */
    public boolean hasChanged(AlarmType[] types) {
        for (AlarmType type : types) {
            if (getPrefValue(type).isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the bound edit fields into their PrefValue.
     */
    public void storeValues() {
        for (Object value : changes.values()) {
            if (((PrefValue) value).hasEditText()) {
                ((PrefValue) value).readEditText();
            }
        }
    }

    /**
     * Shows values stored meanwhile elsewhere, in the settings the form has not changed.
     */
    public void refresh() {
        HashMap reloaded = new HashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) changes.entrySet()) {
            AlarmType type = (AlarmType) entry.getKey();
            PrefValue value = (PrefValue) entry.getValue();
            String stored = type.getStringValue();
            if (!value.isChanged() && !stored.equals(value.getValue())) {
                value.setValue(stored);
                reloaded.put(type, value);
                if (value.hasEditText()) {
                    value.writeEditText(stored);
                } else if (value.getSpinner() != null && optionItems.containsKey(value)) {
                    SpinnerHelper.setSelectedValue(value.getSpinner(), optionItems.get(value), value.getIntValue());
                } else if (value.getSpinner() != null) {
                    PrefValue.bindSpinner(type.getOptions(), value, value.getSpinner());
                } else if (value.view instanceof CompoundButton) {
                    ((CompoundButton) value.view).setChecked(value.getIntValue() == checkedValues.get(value));
                }
            }
        }
        PrefValue.resetSavedValues(reloaded);
    }

    static final class CheckListener implements CompoundButton.OnCheckedChangeListener {

        final PrefValue value;
        final int onValue;
        final int offValue;
        final CheckBoxListener listener;

        CheckListener(PrefValue value, int onValue, int offValue, CheckBoxListener listener) {
            this.value = value;
            this.onValue = onValue;
            this.offValue = offValue;
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            value.setIntValue(isChecked ? onValue : offValue);
            if (listener != null) {
                listener.onChecked((CheckBox) button);
            }
        }
    }

    static final class SpinnerListener extends ItemSelectedListenerBase {

        final PrefValue value;
        final Spinner spinner;
        final SpinnerCallback listener;

        SpinnerListener(PrefValue value, Spinner spinner, SpinnerCallback listener) {
            this.value = value;
            this.spinner = spinner;
            this.listener = listener;
        }

        @Override
        public void onItemSelected(int position) {
            PrefValue.readSpinner(value, spinner);
            if (listener != null) {
                listener.onSpinnerSelected(spinner);
            }
        }
    }

}
