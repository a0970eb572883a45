/*
 * Shows a dialog for creating, copying or editing one task (a CalendarInfo record), builds its
 * input rows through CatEditPanel, and writes the inputs back to the record and the database. The
 * constructor settles which record is edited and calls show, so onCreate runs next and fills
 * inputViews, the map from view id to view that readInputs and the read helpers look up. Saving
 * goes through onPositive, which hands off to CategorySaveTask. Cancel and back go through
 * onNegative, which only notifies the ChangeTracker and closes. readInputs ends by saving to the
 * database, reloading the task list and marking the record changed in categoryList.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.CategoryDao;
import com.fendatix.timerecording.db.model.ColorCodes;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.ui.text.TextStyles;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.view.CategoryGridViewEditText;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategoryEditDialog
extends CustomDialog
implements DialogActions
{

	/**
	 * Sort number given to a new record, and used by readInputs when the sort field does not parse
	 * as a whole number.
	 */
	private final int defaultSortNr;
	private LinearLayout bodyLayout;
	public final ChangeTracker categoryList;
	final CalendarInfo category;
	private ViewGroup rowView;
	final Context context;
	final int mode;
	/**
	 * Input views keyed by view id, filled by CatEditPanel in onCreate; each read helper casts the
	 * entry for its id, so every id read must have been registered.
	 */
	private HashMap inputViews = new HashMap();

	public CategoryEditDialog(
			Context context, ChangeTracker categoryList, 
			CalendarInfo category, int sortNr, int mode) {
		this(context, categoryList, category, sortNr, mode, null, null);
	}

	CategoryEditDialog(
			Context context, ChangeTracker categoryList, 
			CalendarInfo category, int sortNr, int mode, String customer, CalendarInfo copy) {
		super(context);
		this.context = context;
		this.categoryList = categoryList;
		this.mode = mode;
		// A sortNr of -1 means append after the highest existing sort order; either way 10 is
		// added, so a maximum of 40 gives 50.
		int myDefaultSortNr = sortNr==-1? CategoryUtil.getMaxSortOrder():sortNr;
		this.defaultSortNr = myDefaultSortNr + 10;
		// A null category means a new record: a copy of another task, an empty task with a preset
		// customer, or a plain empty task.
		if (category == null)
		{
			CalendarInfo newCategory = new CalendarInfo();
			newCategory.sortNr = defaultSortNr;
			if(copy!=null) {
				// The copy gets its name with " (1)" appended, so "Design" becomes "Design (1)".
				// It takes the default sortNr, not the source's. Its id is not copied.
				newCategory.setName(copy.name + " (1)");
				newCategory.setCustomer(copy.customer);
				newCategory.hourlyRate = copy.hourlyRate;
				newCategory.fixedAmountWorkUnit = copy.fixedAmountWorkUnit;
				newCategory.fixedAmountDay = copy.fixedAmountDay;
				newCategory.unpaid = copy.unpaid;
				newCategory.timeCumulationOff = copy.timeCumulationOff;
				newCategory.timeAccumulation = copy.timeAccumulation;
				newCategory.targetOff = copy.targetOff;
				newCategory.extra1 = copy.extra1;
				newCategory.extra2 = copy.extra2;
				newCategory.setColorCodes(copy.getColorCodes());
			} else if(customer != null) {
				newCategory.customer = customer;
			}
			this.category = newCategory;
		} else {
			this.category = category;
		}
		// Showing from the constructor means creating the dialog is enough to display it; onCreate
		// then builds the views from the fields set above.
		this.show();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CategoryGridViewEditText.enabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_dialog);
		PlainDialogs.showPlainDialog(this, R.layout.plain_layout_vertical, R.layout.buttons_save_cancel);
		bodyLayout = (LinearLayout) findViewById(R.id.plainLayoutVerticalBody);
		LayoutInflater inflater = LayoutInflater.from(context);
		rowView = (ViewGroup) inflater.inflate(R.layout.cat_edit_row, null);

		// The panel adds each row to bodyLayout and registers its input in inputViews under the
		// given id.
		CatEditPanel panel = new CatEditPanel(context, rowView, inputViews, bodyLayout);

		int id = R.id.catEdInputName;
		View view = panel.addTextField(R.string.commonTask, id, category.name);
		// The name and customer inputs each get a small button beside them: the name button sets
		// up task suggestions, the customer button client suggestions.
		addRowWithButton(view, new InputEditClickListener(this));

		id = R.id.catEdInputCustomer;
		View customerView = panel.addTextField(R.string.commonCustomer, id, category.customer);
		addRowWithButton(customerView, new InputClearClickListener(this));

		panel.addSortField(category.sortNr);

		panel.addFloatField(R.string.categoryEditHeaderHourlyRate, R.id.catEdInputHourlyRate, category.hourlyRate, false);
		panel.addFloatField(R.string.categoryEditHeaderFixedAmtWorkUnit, R.id.catEdInputFixedAmountWorkUnit, category.fixedAmountWorkUnit, false);
		panel.addFloatField(R.string.categoryEditHeaderFixedAmtDay, R.id.catEdInputFixedAmountDay, category.fixedAmountDay, false);
		panel.addCheckField(R.string.categoryEditHeaderUnpaid, R.id.catEdInputUnpaid, category.unpaid == 1);

		panel.beginMoreGroup( CatEditPanel.hasOverrides(category) );
		panel.addCheckField(R.string.categoryEditHeaderTimeCumulationOff, R.id.catEdInputTimeCumulationOff, category.timeCumulationOff == 1);
		panel.addFloatField(R.string.categoryEditHeaderTimeAccumulationPct, R.id.catEdInputTimeAccumulation, category.timeAccumulation, true);
		panel.addCheckField(R.string.categoryEditHeaderTargetOff, R.id.catEdInputTargetOff, category.targetOff == 1);
		panel.endMoreGroup();

		panel.beginMoreGroup( CatEditPanel.shouldShowFields(category) );
		id = R.id.catEdInputExtra1;
		panel.addTextField(R.string.catEdExtra1Short, id, category.extra1);
		setFixedWidth(id);
		id = R.id.catEdInputExtra2;
		panel.addTextField(R.string.catEdExtra2Short, id, category.extra2);
		setFixedWidth(id);
		panel.endMoreGroup();

		panel.beginGroup(category.hasColorCodes());
		panel.addMenuButton();

		// Each color code input is registered under its id; readInputs later reads its code back
		// from a view tag, not from text.
		panel.addColorCodeRow(R.id.id_colorcode_grid, category);
		panel.addColorCodeRow(R.id.id_colorcode_html, category);
		panel.addColorCodeRow(R.id.id_colorcode_xls, category);
		panel.addColorCodeRow(R.id.id_colorcode_chart, category);
		panel.addColorCodeRow(R.id.id_colorcode_calsync, category);
		boolean applyToClient = category.colorCodes.isAppliedToClient();
		panel.addApplyToClientBox(applyToClient);
		panel.endGroup();

		panel.addCheckField(R.string.commonActive, R.id.catEdInputActive, category.inactive == 0);

		// A record not yet saved has id 0, so the label then shows ID: 0.
		TextView idlabel = panel.createLabel("ID: " + category.id, true);
		bodyLayout.addView(idlabel);

		DialogButtons.setupDialogButtons(this);
		// Id 0 marks a record not yet saved, which picks the new-task title.
		int headerId = category.id == 0? R.string.commonNewTask : R.string.commonEditCategories ;
		CategoryEditMenu menuIf = new CategoryEditMenu(this);
		DialogHelper.setupTitle(this, 
				getContext().getString(headerId), 
				menuIf);

		panel.addWatchers();
		
		// focus on the first field
		view.requestFocus();		
	}

	/**
	 * Moves an input the panel has already attached into a horizontal container, with a mini
	 * button after it. The button's tag holds the input, which is how the click listeners find
	 * their target. The input must already have a parent, because it is detached before being
	 * re-added.
	 */
	private void addRowWithButton(View view, View.OnClickListener listener)
	{
		TextView mini = new TextView(context);
		TextStyles.styleMiniButton(mini);
		mini.setTextColor( ColorScheme.getHighlightColor() );
		mini.setTag(view);
		mini.setOnClickListener(listener);
		DimenUtil.setPaddingDp(mini, 10, 0, 0, 0);

		LinearLayout container = new LinearLayout(context);
		ViewGroup parent = (ViewGroup)view.getParent();
		parent.removeView(view);
		container.addView(view);
		container.addView(mini);

		// Widths in dp: the 220 dp input leaves about 50 dp of the 270 dp container for the button
		// and its 10 dp left padding.
		float weightInput = 220.0F;
		float weightContainer = 270.0F;

		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
				DimenUtil.dpToPx(weightInput),
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		view.setLayoutParams(vParams);

		bodyLayout.addView(container);
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
				DimenUtil.dpToPx(weightContainer),
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		container.setLayoutParams(cParams);
	}

	/**
	 * replace "-\n" with "-"
	 * replace  "Wortklub-\ns" with "Wortklubs"
	 * replace "-\nBaden-Baden" with "-Baden-Baden"
	 * without a hyphenated line break, line breaks become blanks
	 */
	public static String dehyphenate(String input) {
		// Null or text without a line break is returned unchanged. Otherwise the character after
		// the first hyphenated break decides how it is joined, and the replace then applies to
		// every equal occurrence.
		if(input!=null && input.contains("\n")) {
			int idx = input.indexOf("-\n");
			// idx > 0 needs a character before the hyphen; text that starts with a hyphenated
			// break goes to the blank-replacement branch instead.
			if(idx>0) {
				// At the end of the text a blank stands in for the next character. It is not lower
				// case, so "Ende-\n" keeps its hyphen and becomes "Ende-".
				char c = idx+2 < input.length() ? input.charAt(idx+2) : ' ';
				if(Character.isLowerCase(c)) {
					input = input.replace("-\n"+c, ""+c);
				} else {
					input = input.replace("-\n", "-");
				}
			} else {
				input = input.replace("\n", " ");
			}
		}
		return input;
	}


	/**
	 * Copies every input back into the record, saves it and marks it changed. It runs from
	 * CategorySaveTask and from the new-task and copy menu items before the dialog closes.
	 */
	final void readInputs() {

		this.category.name = readText(R.id.catEdInputName);
		// An empty or blank name is replaced by the new-task text, so no task is stored without a
		// name.
		if(!StringUtils.hasText(this.category.name)) {
			this.category.name = context.getString(R.string.commonNewTask);
		}

		this.category.customer = readText(R.id.catEdInputCustomer);

		this.category.hourlyRate = readFloat(R.id.catEdInputHourlyRate, 0.0F);
		this.category.fixedAmountDay = readFloat(R.id.catEdInputFixedAmountDay, 0.0F);
		this.category.fixedAmountWorkUnit = readFloat(R.id.catEdInputFixedAmountWorkUnit, 0.0F);
		// Text that is not a whole number falls back to defaultSortNr.
		this.category.sortNr = StringUtils.parseIntOrDefault( readText(R.id.catEdInputSortnr), this.defaultSortNr);

		this.category.unpaid = readCheckBox(R.id.catEdInputUnpaid);
		this.category.timeCumulationOff = readCheckBox(R.id.catEdInputTimeCumulationOff);
		// An empty or unparsable field gives 0 if the task had no accumulation and 100 otherwise.
		// For example, a stored 150 with the field cleared becomes 100.
		this.category.timeAccumulation = readFloat(R.id.catEdInputTimeAccumulation, this.category.timeAccumulation == 0f ? 0f : 100.0F);
		this.category.targetOff = readCheckBox(R.id.catEdInputTargetOff);
		int active = readCheckBox(R.id.catEdInputActive);
		// The check box shows active, while the record stores the inverse: checked gives inactive
		// 0.
		this.category.inactive = active == 1? 0:1;
		
		this.category.extra1 = readText(R.id.catEdInputExtra1);
		this.category.extra2 = readText(R.id.catEdInputExtra2);

		// save color codes
		ColorCodes colors = this.category.colorCodes;		
		// The list is positional: grid, html, xls and chart codes, then the client flag, then the
		// grid's tentative edit, then calsync, seven entries in all. setValues receives them in
		// this order.
		ArrayList list = new ArrayList();
		this.addColorCode(list, R.id.id_colorcode_grid);
		this.addColorCode(list, R.id.id_colorcode_html);
		this.addColorCode(list, R.id.id_colorcode_xls);
		this.addColorCode(list, R.id.id_colorcode_chart);
		boolean applyToClient = ((CheckBox)this.inputViews.get(R.id.id_colorcode_apply_to_client)).isChecked();
		// The client flag is stored as the text {client} or as an empty entry, so it keeps its
		// position.
		list.add(applyToClient?"{client}":"");
		// A tentative grid color, kept under a separate tag, is saved as its own entry, or as an
		// empty entry if there is none.
		Object tentativeEdittedValue = ((View)this.inputViews.get(R.id.id_colorcode_grid)).getTag(R.id.tag_color_code_tentative_edit);
		list.add(tentativeEdittedValue != null? tentativeEdittedValue.toString() : "");
		this.addColorCode(list, R.id.id_colorcode_calsync);
		colors.setValues(list);

		CategoryDao store = DbFacade.statsStore;
		store.save(this.category);
		TaskHelper.reloadCategories();

		this.categoryList.markChanged(this.category);
	}

	/**
	 * Each color input carries its code as a tag; a missing tag becomes an empty entry so that
	 * later positions do not shift.
	 */
	private void addColorCode(ArrayList list, int input_id) {
		Object tag = ((View)this.inputViews.get(input_id)).getTag(R.id.tag_color_code_bg);
		list.add(tag != null? tag.toString() : "");
	}

	@Override
	public final void onPositive()
	{
		new CategorySaveTask(this, context);
	}

	@Override
	public final void onNegative()
	{
		// Nothing is read or saved here; notifyIfChanged lets the tracker report any change it has
		// already recorded.
		ChangeTracker.notifyIfChanged(this.categoryList);
		this.dismiss();
	}

	private int readCheckBox(int viewId) {
		CheckBox checkBox = (CheckBox) inputViews.get(viewId);
		// Maps a check box to the 0/1 flags the record uses.
		return checkBox.isChecked()? 1:0;
	}

	final String readText(int viewId) {
		EditText edit = (EditText) inputViews.get(viewId);
		// Text is trimmed, so blank input reads as an empty string.
		return edit.getText().toString().trim();
	}

	private float readFloat(int viewId, float nullValue) {
		String textValue = readText(viewId);
		return StringUtils.parseFloat(textValue, nullValue);
	}

	@Override
	public final void onBackPressed() {
		// Back behaves exactly like cancel.
		this.onNegative();
	}

	private void setFixedWidth(int viewId) {
		// Fixed width of 240 dp; the height -2 is WRAP_CONTENT.
		int drawerWidth = DimenUtil.dpToPx(240.0F);
		View myView = (View)inputViews.get(viewId);
		myView.setLayoutParams(new LinearLayout.LayoutParams(drawerWidth, -2));
	}

}
