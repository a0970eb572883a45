/*
 * Dialog for the paid overtime preferences. A PrefFormHandler binds each form widget to a
 * PdotPrefs value, and the based-on spinner decides which options the calculate-per spinner
 * offers. The positive button normalizes the rate, writes the collected changes and refreshes the
 * parent settings screen. Saving while this feature is enabled also clears the stored weekly
 * switch in OvertimeSettings when that switch is active.
 */
package com.fendatix.timerecording.overtimeui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.paidovertime2.OvertimeSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.core.SpinnerCallback;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.NumberParser;

public final class OvertimeSettingsDialog extends CustomDialog implements DialogActions {

    private final SettingsDialog parent;
    private final PrefFormHandler prefsDialog;

    public OvertimeSettingsDialog(Context context, SettingsDialog parent) {
        super(context);
        this.parent = parent;
        // Defaults are put in place before the form handler and the widgets bound below read the
        // preferences.
        if(PdotPrefs.prefInitDone.isDisabled()) {
            PdotPrefs.initDefaults();
        }
        this.prefsDialog = new PrefFormHandler(this, PdotPrefs.log);
        // show() runs onCreate on first display, so prefsDialog has to be assigned before this
        // call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditDialogBase.setupSubDialog(this, R.layout.preferences_paid_overtime);
        setTitle(OvertimeTitles.buildTitle(getContext(), 3));
        DialogButtons.setupDialogButtons(this);
        SpinnerCallback listener = new SpinnerListener(this);
        prefsDialog.bindSpinnerWithListener(R.id.paidOvertimeTargetBase, PdotPrefs.prefBasedOn, listener);
        // This runs once after binding so the calculate-per spinner starts with the option list
        // that matches the stored base, not only after the user changes it.
        refreshRange();
        prefsDialog.addCheckBoxWithListener(R.id.paidOvertimeEnabled, R.string.commonActive, PdotPrefs.prefEnabled, null);
        prefsDialog.addEditText(R.id.paidOvertimeRate, PdotPrefs.prefRate);
        prefsDialog.addCheckBoxWithListener(R.id.paidOvertimeShowDetails, PdotPrefs.prefShowDetails, 1, 0, null);
        final TextView tv = (TextView) findViewById(R.id.paidOvertimeShowDetails);
        tv.setText(R.string.pdotShowDetails);
        final TextView helpView = (TextView) findViewById(R.id.pdotOnlineHelp);
        TextViewFactory.setLinkText(helpView, getContext().getString(R.string.commonSeeOnlineHelp), 2, 0, 0, 0);
        helpView.setOnClickListener(new HelpClickListener(this));
    }

    final void refreshRange() {
        // Base 11 selects calculateOptions and any other base selects basedOnOptions. The same
        // value 11 makes OvertimeSummary group booking items with RowGrouper instead of grouping
        // period day values with ItemGrouper.
        int targetBase = prefsDialog.getPrefValue(PdotPrefs.prefBasedOn).getIntValue();
        OptionList options = targetBase == 11 ? PdotPrefs.calculateOptions : PdotPrefs.basedOnOptions;
        PdotPrefs.prefCalculatePer.setOptions(options);
        prefsDialog.refreshSpinner(R.id.paidOvertimeCalcRange, PdotPrefs.prefCalculatePer);
    }

    @Override
    public void onPositive() {
        EditText prefRate = prefsDialog.getPrefValue(PdotPrefs.prefRate).getEditText();
        // The rate text is rewritten in a canonical form before storing, e.g. "25" becomes "25.0";
        // a rate that parses to 0 is stored as empty text.
        float rate = NumberParser.parseFloat(prefRate.getText().toString());
        prefRate.setText(rate != 0 ? Float.toString(rate) : "");
        // Widget values are collected first, then the pending changes are written out.
        prefsDialog.storeValues();
        getContext();
        PrefsWriter.saveAll(prefsDialog.changes);
        // The two overtime variants are kept from both being on: saving with this one enabled
        // clears the weekly switch, the mirror of PaidOvertimeEditor.onPositive.
        if (PdotPrefs.prefEnabled.isEnabled()) {
            if( OvertimeSettings.isActive() ) { // "PaidOtWeek" inline switch
                OvertimeSettings.resetActive();
            }
        }
        // Without a parent there is no settings list to refresh.
        if (parent != null) {
            parent.prefHelper.refresh();
        }
        this.dismiss();
    }

    @Override
    public void onNegative() {
        this.dismiss();
    }

}
