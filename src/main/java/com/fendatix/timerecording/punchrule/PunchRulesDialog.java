/*
 * Lists every punch rule in a table under an Active checkbox that switches rule use on or off
 * globally. Each rule gets a row with its label and edit and delete buttons. Each button carries
 * its rule as the view tag, so one shared edit listener and one shared delete listener, both
 * created in onCreate, know which rule was clicked. Adding opens PunchRuleEditor for a new rule,
 * and reloadRows rebuilds the table after edits. Changes are followed by a refresh of the
 * indicator on the PrefsMainPage passed in.
 */
package com.fendatix.timerecording.punchrule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefsMainPage;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;

public final class PunchRulesDialog
extends EditDialogBase
implements DialogActions {

	/**
	 * Preferences page that is told to refresh its punch-rule indicator after changes made here or
	 * by the row listeners.
	 */
	final PrefsMainPage callback2;

	private final Drawable editIcon;
	private final Drawable deleteIcon2;

	private View.OnClickListener editListener;
	private View.OnClickListener deleteListener;

	public PunchRulesDialog(Context context, PrefsMainPage callback2) {
		super(context, null, 500);

		this.callback2 = callback2;
		this.editIcon = MenuDefinition.getIcon(context, 2);
		this.deleteIcon2 = MenuDefinition.getIcon(context, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every row's buttons take whatever these fields hold when the row is built, so rows built
		// before this point would get no click listener.
		editListener = new RuleEditClickListener(this);
		deleteListener = new RuleDeleteClickListener(this);

		initLayout(R.layout.tabhead_punch_rules, R.string.punchRuleTitle);

		PlainDialogs.setButtonTexts(this, 0, R.string.buttonClose);
	}

	@Override
	public int getButtonsLayoutRes() {
		return R.layout.buttons_panel_1;
	}

	public void reloadRows() {
		// Rebuilds from scratch: clears all rows, puts the header back first, then adds one row
		// per rule in the order getAllRules returns them.
		tableLayout.removeAllViews();
		View headerView = LayoutInflater.from(context).inflate(R.layout.tabhead_punch_rules, null);
		tableLayout.addView(headerView);
		refreshRules();
		callback2.refreshPunchRuleIndicator();
	}

	public void populateRows() {
		refreshRules();
		setupAddRowButton();
	}

	private void refreshRules() {
		for (PunchRule r:(ArrayList<PunchRule>)PunchRules.getAllRules()) {
			TableRow row = EditDialogBase.createRow(context);
			String label5 = r.label;
			TextView tv1 = TextViewFactory.create(context);
			tv1.setText(label5);
			row.addView(tv1);

			// buttons
			addRuleButton(row, editIcon, editListener, r);
			addRuleButton(row, deleteIcon2, deleteListener, r);

			tableLayout.addView(row);
		}
	}

	private void addRuleButton(TableRow row, Drawable drawable, View.OnClickListener listener, PunchRule r) {
		ImageButton iview = DrawableHelper.createImageButton(context);
		iview.setImageDrawable(drawable);
		iview.setOnClickListener(listener);
		// The tag is the only link from a clicked button back to its rule; both row listeners read
		// it.
		iview.setTag(r);
		row.addView(iview);
	}

	@Override
	public View getBodyBeforeView() {
			CheckBox cb = new CheckBox(context);
			cb.setText(R.string.commonActive);
			// Shows the stored global switch; the listener writes each change back immediately,
			// not when the dialog closes.
			cb.setChecked(PunchRules.ENABLED.isEnabled());
			cb.setOnCheckedChangeListener(new ActiveCheckListener(this));
			LinearLayout layout = UiHelper.verticalLayout(context, cb);
			PickDialog.addSeparator(context, layout, 4);
			return layout;
	}

	public void onPositive() {
		dismiss();
	}
	public void onNegative() {
		dismiss();
	}

	@Override
	public void addEntry() {
		// New rules are numbered one past the highest existing id, e.g. with rules 1 and 3 the
		// default label is the title followed by 4; the editor gets id 0 together with that label.
		int id = PunchRules.getMaxId()+1;
		String label = context.getString(R.string.punchRuleTitle) + " "+id;
		new PunchRuleEditor(context, this, 0, label).show();
	}

	// not used
	public void onSaveRequested() {
		throw new UnsupportedOperationException("see performAddAction()");
	}

	// not used
	@SuppressWarnings("rawtypes")
	public ArrayList getEntries() {
		throw new UnsupportedOperationException("see performAddAction()");
	}

	@Override
	public OptionItemList createMenu() {
		OptionItemList items = new OptionItemList();
		items.add(1, context.getString(R.string.commonOnlineHelp) + " I");
		items.add(2, context.getString(R.string.commonOnlineHelp) + " II");
		return items;
	}

	public void onMenuItemSelected(int itemId) {
		showHelpPage(context, itemId);
	}

	public static void showHelpPage(Context context, int itemId) {
		// Ids other than 1 and 2 open nothing.
		if (itemId==1) {
			HelpOpener.open(context, "kb032_punch_rules.html", null);
		}
		if (itemId==2) {
			HelpOpener.open(context, "kb051_ot_with_tasks.html", null);
		}
	}


}
