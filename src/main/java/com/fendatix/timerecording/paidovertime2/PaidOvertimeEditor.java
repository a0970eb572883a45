/*
 * Editor dialog for the weekly paid overtime rules. Two check boxes above the table hold the on
 * switch and the report flag, and each table row pairs an hours threshold with a rate factor. Rows
 * are loaded from OvertimeRules when the table is populated, and new rows copy the last row's
 * hours. Saving fills unparsable fields with defaults, stores the rules and flags, and refreshes
 * the host and the settings screen.
 */
package com.fendatix.timerecording.paidovertime2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.overtimeui.OvertimeTitles;
import com.fendatix.timerecording.overtimeui.PdotPrefs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;

public final class PaidOvertimeEditor extends EditDialogBase implements DialogActions {

    private final TimeEditHost owner;
    private CheckBox activeBox;
    private CheckBox reportsBox;
    /**
     * Holds every RateRow shown in the table, in display order; getEntries hands this same list to
     * the base class.
     */
    private ArrayList rows = new ArrayList();

    public PaidOvertimeEditor(Context _context, TimeEditHost _editActivity) {
        super(_context, null, 10);
        this.owner = _editActivity;
        // show() runs onCreate on first display, so owner is assigned before it.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.tabhead_paidotweek_edit, 0);
        setTitle(OvertimeTitles.buildTitle(context, 2));
        final TextView tv2 = (TextView) findViewById(R.id.stdEditWorktimeTotal);
        tv2.setText(R.string.commonTotal);
        tv2.append(" >=");
    }

    private CheckBox createCheckBox(int resid, boolean value) {
        final CheckBox c = new CheckBox(context);
        c.setTextColor(ColorScheme.getTextColor());
        c.setText(resid);
        c.setChecked(value);
        return c;
    }

    @Override
    public View getBodyBeforeView() {
        // The check boxes start from the stored settings, and onPositive reads them back, so they
        // must exist before saving.
        activeBox = createCheckBox(R.string.commonActive, OvertimeSettings.isActive());
        reportsBox = createCheckBox(R.string.commonShowOnReports, OvertimeSettings.isReportsShown());

        final TextView vLine = new TextView(context);
        vLine.setHeight(DimenUtil.dp(10.0F));

        final TextView tvSettings = TextViewFactory.createSectionTitle(context, R.string.commonSettings);

        return UiHelper.verticalLayout(context, new View[]{activeBox, reportsBox, vLine, tvSettings});
    }


    @Override
    public void populateRows() {
        for (OvertimeRule rule : (ArrayList<OvertimeRule>) OvertimeRules.loadRules()) {
            addRow(rule.hoursText, rule.rateText, false);
        }
        setupAddRowButton();
    }

    @Override
    public void onSaveRequested() {
        final RateRow lastRow = (RateRow) CollectionUtils.last(rows);
        // A new row starts with the hours of the last row, or 40.00 when the table is empty, plus
        // an empty factor that onPositive later fills with 1.50.
        final String newRateDefault = lastRow != null ? lastRow.rateInput.getValue() : "40.00";
        final String newHoursDefault = "";
        addRow(newRateDefault, newHoursDefault, true);
    }

    private void addRow(String hours, String rate, boolean clickAllowed) {
        final TableRow row = createRow(context);
        final RateRow rateRow = new RateRow();
        rows.add(rateRow);
        rateRow.row = row;
        // The first field holds the hours and is kept in rateInput; the second holds the factor
        // and is kept in factorInput. RateRow.getRate and the rule sort both read rateInput, that
        // is, the hours.
        rateRow.rateInput = addPlainField(row, hours, 70);
        addSpacer(row);
        rateRow.factorInput = addPlainField(row, rate, 70);
        addSpacer(row);
        super.addDeleteButton(row, rows, rateRow);
        super.addRowWithTint(row, clickAllowed);
    }

    private static void setRateOrDefault(PrefValue rateInput, String defaultValue) {
        // The field text is read into the value first. Anything Float cannot parse, such as empty
        // text or "abc", is replaced by the default.
        rateInput.readEditText();
        try {
            Float.parseFloat(rateInput.getValue());
        } catch (NumberFormatException e) {
            rateInput.setValue(defaultValue);
        }
    }

    @Override
    public void onPositive() {
        for (RateRow row : (ArrayList<RateRow>) rows) {
            setRateOrDefault(row.rateInput, "40.00");
            setRateOrDefault(row.factorInput, "1.50");
        }
        // Rules are saved before the flags because saveSettings rebuilds the rule cache from the
        // stored list; the reverse order would cache the old rules.
        OvertimeRules.saveRules(rows);
        OvertimeSettings.saveSettings(activeBox.isChecked(), reportsBox.isChecked());
        // This mirrors OvertimeSettingsDialog.onPositive: when both overtime variants would be on,
        // the other one's enabled preference is reset.
        if (    PdotPrefs.prefEnabled.isEnabled()
                && OvertimeSettings.isActive() // "PaidOtWeek" inline switch
            ) {
            PrefsWriter.reset(PdotPrefs.prefEnabled);
        }
        DialogHelper.refreshQuietly(owner);
        SettingsDialog sd = SettingsDialog.getInstance();
        // The settings screen is refreshed only if an instance is currently available.
        if (sd != null) {
            sd.prefHelper.refresh();
        }
        super.saveAndClose();
    }


    @Override
    public ArrayList getEntries() {
        return rows;
    }

    @Override
    public OptionItemList createMenu() {
        return createHelpMenu();
    }

    @Override
    public void onMenuItemSelected(int featureId) {
        if(featureId==2) {
            HelpOpener.open(context, "kb042_paid_overtime.html",  null);
        }
    }
}
