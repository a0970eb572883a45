/*
 * Settings dialog for the text editor with Save and Cancel buttons. getContentView builds two
 * sections: a spinner for the capitalization mode followed by the word-separator panel, and a
 * column of check boxes for editor actions. Save (onButton1) writes the spinner position, lets the
 * separator panel store itself, rewrites the set of unchecked action ids and then asks the editor
 * dialog to reset its text.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.export.settings.StringSetPref;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.TemplateTextPanel;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextEditorSettings extends ButtonDialog2 {
    private Context context;
    private TextEditorDialog listener;
    /**
     * Holds the ids of actions switched off; an action whose id is absent from the set counts as
     * on.
     */
    private final StringSetPref actionsPrefs;
    private final TemplateTextPanel wordSeparators;
    private ArrayList checkBoxes;
    private Spinner capSpinner;

    public TextEditorSettings(Context context, TextEditorDialog listener) {
        this.context = context;
        this.listener = listener;

        this.actionsPrefs = loadActionsPrefs();
        this.wordSeparators = new TemplateTextPanel(context, true);
        this.checkBoxes = new ArrayList();
        super(context, R.string.commonSettings, new int[]{R.string.buttonSave, R.string.buttonCancel });
    }

    public final boolean isScrollable() {
        return false;
    }

    public static StringSetPref loadActionsPrefs() {
        // Reads the disabled-action set stored under TextEditor.actions, split on commas.
        return StringSetPref.load("TextEditor.actions", "", ",");
    }

    private void addCheckBox(int id, int caption) {
        // Builds a box whose view id is the action id, checked unless that id is in the disabled
        // set, and queues it for section 2; it is placed in a layout only when section 2 is built.
        CheckBox box = new CheckBox(this.context);
        box.setText(caption);
        box.setId(id);
        box.setChecked(!this.actionsPrefs.contains(id));
        this.checkBoxes.add(box);
    }

    @Override
    public final View getContentView() {
        /*
         * Section 1
         */
        TextView sectionHeader = TextViewFactory.createHeader(this.context, R.string.commonSettings);

        TextView capHeader = TextViewFactory.createLabel(this.context, (CharSequence) (this.context.getString(R.string.edtoolsCap) + ":"));

        OptionItemList items = new OptionItemList();
        items.addResource(0, this.context, R.string.commonNone);
        items.addResource(1, this.context, R.string.edtoolsCapWords);
        items.addResource(2, this.context, R.string.edtoolsCapSentences);

        // The stored mode selects the spinner row by position, so the option ids 0, 1 and 2 must
        // stay in this order, because onButton1 saves the selected position rather than an option
        // id.
        int capMode = EditorCapability.getCapability();
        Spinner spinner = new Spinner(this.context);
        SpinnerHelper.setItems(spinner, capMode, items.items);
        UiHelper.wrapContentParams(spinner);
        this.capSpinner = spinner;

        ArrayList capItems = new ArrayList();
        capItems.add(capHeader);
        capItems.add(this.capSpinner);

        capItems.add(UiHelper.createDivider(this.context, 12, 12));

        // The separator panel supplies its own views, which are appended below the divider.
        capItems.addAll(this.wordSeparators.buildView());

        View section1 = UiHelper.verticalBoxFromList(this.context, false, 0, capItems);
        DimenUtil.setPadding(section1, 8, 0, 8, 16);

        /*
         * Section 2 - Check Options
         */
        TextView checksHeader = TextViewFactory.createHeader(this.context, R.string.headerCheckAction);

        // The order of these calls is the on-screen order; the first argument is the id saved when
        // the box is left unchecked.
        addCheckBox(2, R.string.edtoolsAppend);
        addCheckBox(3, R.string.edtoolsGeoLocation);
        addCheckBox(6, R.string.commonCalendarLookup);
        addCheckBox(4, R.string.commonPreviouslyUsed);
        addCheckBox(7, R.string.commonVariables);

        View section2 = UiHelper.verticalBoxFromList(this.context, true, 0, this.checkBoxes);
        DimenUtil.setPadding(section2, 8, 4, 8, 16);

        /*
         * Compile
         */
        View view = UiHelper.verticalBox(this.context, true, new View[]{sectionHeader, section1, checksHeader, section2});
        return view;
    }

    @Override
    public final void onButton1() {

        PrefsWriter.putInt("Editor.Cap", this.capSpinner.getSelectedItemPosition());
        this.wordSeparators.onSave();

        // Checkbox options
        // default is true, so we only write false values
        this.actionsPrefs.clear();
        // Clearing first lets a re-checked box drop out of the set; for example, unchecking only
        // the geo-location box (id 3) leaves the set holding just "3".
        for (Iterator it = this.checkBoxes.iterator(); it.hasNext(); ) {
            CheckBox box = (CheckBox) it.next();
            if (!box.isChecked()) {
                this.actionsPrefs.add(Integer.toString(box.getId()));
            }
        }
        // The flag passed to save is true exactly when no action is disabled.
        this.actionsPrefs.save(this.actionsPrefs.size() == 0);

        this.listener.resetText();
    }
}
