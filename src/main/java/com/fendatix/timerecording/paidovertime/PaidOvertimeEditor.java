/*
 * Dialog for editing paid overtime rules. The constructor prepares the shared category list and
 * time helper and then shows the dialog. The header view holds the active checkbox and the basis
 * spinner, which is backed by basisValue. populateRows turns the stored rules into table rows.
 * onSaveRequested appends a row. onPositive checks the rate texts, then persists the rows and
 * settings and refreshes the dialogs that depend on them. When the basis changes,
 * BasisSelectListener calls back to relabel the header and to swap each row's basis field between
 * a time picker and a plain field.
 */
package com.fendatix.timerecording.paidovertime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.overtimeui.OvertimeTitles;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.timepicker.OptionRow;
import com.fendatix.timerecording.ui.time.TimeFieldHelper;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaidOvertimeEditor extends EditDialogBase implements DialogActions {

	/**
	 * The host that is refreshed after the rules are saved.
	 */
	private final TimeEditHost dataHolder;
	/**
	 * A single category option list shared by every row's category spinner.
	 */
	private final OptionList filterTab;
	/**
	 * Passed to every time field that is built while the basis is time.
	 */
	private OptionRow timeHelper;
	private CheckBox activeCheckBox;
	private Spinner basisSpinner;
	/**
	 * Holds the current basis choice and is written by BasisSelectListener. It stays null until
	 * getBodyBeforeView runs, and isTimeBased, and with it addRow, reads it.
	 */
	private PrefValue basisValue;

	/**
	 * One PaidOvertimeRow per table row, in display order. It is handed to each delete button and
	 * returned by getEntries, and saveRules sorts it in place.
	 */
	private ArrayList rows = new ArrayList();

	public PaidOvertimeEditor(Context ctx, TimeEditHost dataHolder) {
		super(ctx, null, 40);
		this.dataHolder = dataHolder;
		filterTab = new CategoryFilterList(this);
		timeHelper = OptionRow.createTimeRow(ctx);
		// Called last, so filterTab and timeHelper are already set when the dialog is shown and
		// onCreate runs.
		show();
	}

	@Override
	protected final void onCreate(Bundle b) {
		super.onCreate(b);
		super.initLayout(R.layout.tabhead_paidot2_edit, 0);
		setTitle(OvertimeTitles.buildTitle(context, 1));
	}

	@Override
	public final View getBodyBeforeView() {

		// active checkbox + call to settings
		activeCheckBox = new CheckBox(context);
		activeCheckBox.setTextColor(ColorScheme.getTextColor());
		activeCheckBox.setText(context.getString(R.string.commonActive));
		activeCheckBox.setChecked(PaidOvertimeSettings.isActive());


		TextView basisLabel = TextViewFactory.createLabel(context);
		basisLabel.setText(R.string.pdotBasedOn);
		basisLabel.append(":");
		// Holds two entries keyed by basisTotal (0) and basisTime (1). Their positions equal their
		// values, which updateTotalLabel relies on when the listener passes a position.
		ArrayList items = new ArrayList();
		OptionItem.create(items, PaidOvertimeSettings.basisTotal, context.getString(R.string.commonTotal));
		OptionItem.create(items, PaidOvertimeSettings.basisTime, context.getString(R.string.headerTime));

		int basis = PaidOvertimeSettings.getBasis();

		Spinner basisSelect = new Spinner(context);
		basisSpinner=basisSelect;
		// Stored as a string so that getIntValue maps it back to 0 or 1.
		basisValue = new PrefValue(Integer.toString(basis));

		updateTotalLabel(basis);

		SpinnerHelper.setItems(basisSelect, basis, items);

		basisSelect.setOnItemSelectedListener(new BasisSelectListener(this, basisValue, basisSpinner));
		basisSelect.setLayoutParams(new ViewGroup.LayoutParams(DimenUtil.toPixels(140f), ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView spacer = new TextView(context);
		spacer.setHeight(DimenUtil.toPixels(10f));
		TextView calltoSettings = TextViewFactory.createTitle(context, R.string.commonSettings);

		// -- inner content view
		return UiHelper.verticalLayout(context, new View[]{activeCheckBox, basisLabel, basisSpinner, spacer, calltoSettings});
	}

	/**
	 * Sets the column header to the time or total label followed by " >=". The argument may be a
	 * spinner position, because positions 0 and 1 hold basisTotal and basisTime.
	 */
	void updateTotalLabel(int basis) {
		TextView titleTotal = findViewById(R.id.stdEditWorktimeTotal);
		boolean useTime=basis==PaidOvertimeSettings.basisTime;
		titleTotal.setText(useTime? R.string.headerTime : R.string.commonTotal);
		titleTotal.append(" >=");
	}

	@Override
	public final void populateRows() {
		// Each stored rule becomes a row holding its time, rate and category, without the new-row
		// tint.
		ArrayList stored = PaidOvertimeRows.loadRules();
		for (Iterator iter=stored.iterator(); iter.hasNext();) {
			StoredRule query = (StoredRule)iter.next();
			addRow(query.time, query.rate, query.basisId, false);
		}
		super.setupAddRowButton();
	}

	@Override
	public final void onSaveRequested() {
		// With no rows, the new row starts at 22:00, with "/0" added in time mode so that
		// buildBasisView takes it unchanged. Otherwise it copies the last row's basis text. The
		// rate starts empty and the category is -1 (all).
		String defaultValue="22:00";
		if (isTimeBased()) {
			defaultValue+="/0";
		}
		PaidOvertimeRow lastEntry = (PaidOvertimeRow)CollectionUtils.getLast(rows);
		if (lastEntry!=null) {
			defaultValue=lastEntry.basisText.getValue();
		}
		addRow(defaultValue, "", "-1", true);
	}

	/**
	 * The columns are the basis field, the rate field, the category spinner and the delete button.
	 * The entry joins rows before its views are built.
	 */
	private void addRow(String basisValue, String rateValue, String defaultBasis, boolean showAsNew) {
		TableRow tr = EditDialogBase.createRow(context);

		PaidOvertimeRow entry = new PaidOvertimeRow();
		rows.add(entry);

		entry.row = tr;

		FieldHolder basisFieldHolder = buildBasisView(basisValue);
		entry.basisText = basisFieldHolder.field;
		entry.basisView = basisFieldHolder.view;
		tr.addView(basisFieldHolder.view);
		super.addSpacer(tr);

		// timeText holds the rate text, not a time.
		entry.timeText = super.addPlainField(tr, rateValue, 60);
		super.addSpacer(tr);

		Spinner spinner = new Spinner(context);

		PrefValue pref = new PrefValue(defaultBasis);
		super.bindSpinner(spinner, filterTab, pref);

		tr.addView(spinner);

		// rateText holds the category selection. RowComparator sorts on it, and getKey writes it
		// last.
		entry.rateText = pref;

		super.addDeleteButton(tr, rows, entry);

		super.addRowWithTint(tr, showAsNew);
	}

	@Override
	public final void onPositive() {
		// A rate that does not parse as a float is replaced with "1.00". That factor adds zero
		// premium, because both calculators use rate - 1.
		for (Iterator iter=rows.iterator(); iter.hasNext(); ){
			PaidOvertimeRow entry = (PaidOvertimeRow)iter.next();
			entry.timeText.readEditText();

			// sanity check => cheap and dirty
			try {
				Float.parseFloat(entry.timeText.getValue());
			} catch (NumberFormatException e) {
				// reset
				entry.timeText.setValue("1.00");
			}
		}

		// The rules are written first, because saveSettings rebuilds the cached rules from the
		// stored rows. saveRules also reorders rows, and with it the on-screen list behind it.
		PaidOvertimeRows.saveRules(rows, basisValue.getIntValue());
		PaidOvertimeSettings.saveSettings(activeCheckBox.isChecked(), basisValue.getIntValue());
		DialogHelper.refreshQuietly(dataHolder);
		// The settings dialog may not be open, in which case nothing needs refreshing.
		SettingsDialog settingsDialogMaybe = SettingsDialog.getInstance();
		if (settingsDialogMaybe!=null) {
			settingsDialogMaybe.prefHelper.refresh();
		}
		super.saveAndClose();
	}

	@Override
	public final ArrayList getEntries() {
		return rows;
	}

	@Override
	public final OptionItemList createMenu() {
		return createHelpMenu();
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		// Item id 2 opens the help page; other ids are ignored.
		if (itemId==2) {
			HelpOpener.open(context, "kb042_paid_overtime.html", null);
		}
	}

	/**
	 * In time mode, a value already holding "/" is kept as is, and any other value is parsed by
	 * RuleTime and expanded with toFullString. In total mode it becomes a plain field.
	 */
	private FieldHolder buildBasisView(String basis) {
		if (isTimeBased()) {
			String value = basis.contains("/") ? basis : new RuleTime(basis).toFullString();
			return TimeFieldHelper.createTimeField(context, value, timeHelper);
		}
		return EditDialogBase.createFieldHolder(context, basis, R.string.commonTotal, 1);
	}

	/**
	 * Rebuilds each row's basis field for the current basis and carries over its text. The child
	 * index is read before removeView, so the new view lands in the same column. basisText is
	 * swapped, so later reads see the new field.
	 */
	protected final void refreshBasisViews() {
		for (Iterator iter=rows.iterator(); iter.hasNext();){
			PaidOvertimeRow e = (PaidOvertimeRow)iter.next();
			FieldHolder fh = buildBasisView(e.basisText.getValue());
			View v = e.basisView;
			int index = e.row.indexOfChild(v);
			e.basisText=fh.field;
			e.basisView=fh.view;
			e.row.removeView(v);
			e.row.addView(fh.view, index);
		}
	}

	private boolean isTimeBased() {
		return basisValue.getIntValue()==PaidOvertimeSettings.basisTime;
	}

}
