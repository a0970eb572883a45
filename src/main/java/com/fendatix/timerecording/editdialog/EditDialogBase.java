/*
 * Base for dialogs that edit a list of entries shown as rows of a table. The constructor asks the
 * subclass for an optional title menu. initLayout, which WeekdayTargetTimeDialog calls from
 * onCreate, builds the standard layout and fills the header, button and body slots. It then has
 * the subclass populateRows into tableLayout and sets up the buttons and title. addEntry checks
 * maxEntries, then goes through SaveTask to onSaveRequested. RemoveRowClickListener removes both a
 * row's view and its model from the list, and saveAndClose notifies the optional callback,
 * synchronizes backups and dismisses.
 */
package com.fendatix.timerecording.editdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.TimeLabelController;
import com.fendatix.timerecording.prefs.TimePickerParams;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.Refreshable;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;

public abstract class EditDialogBase extends CustomDialog implements DialogActions {

	public final Context context;
	private final Refreshable callback;
	private final int maxEntries;

	public TableLayout tableLayout;
	public abstract void populateRows();
	public abstract void onSaveRequested();
	public abstract ArrayList getEntries();
	public abstract OptionItemList createMenu();

	private final OptionItemList optionsMenu;
	private final Drawable deleteIcon;
	
	/**
	 * The callback may be null; saveAndClose checks for it. maxEntries is the limit addEntry
	 * compares the current entry count against.
	 */
	public EditDialogBase(Context context, Refreshable callback, int maxEntries) {
		super(context);
		this.context = context;
		this.callback = callback;
		this.maxEntries = maxEntries;
		
		// createMenu runs here, before any subclass field initializers or constructor body, so
		// overrides must not depend on subclass state; a null result means no custom title menu.
		this.optionsMenu = createMenu();
		// Loaded once and set on every delete button that addDeleteButton creates.
		this.deleteIcon = MenuDefinition.getIcon(context, 1);
		// Android requires window features to be requested before content is set; setContentView
		// only happens later in initLayout, so this is early enough.
		if (optionsMenu != null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * Hook: a layout for the slot above the body; 0 lets inflateSlot fall back to
	 * getBodyBeforeView and, if that is null, hide the slot.
	 */
	public int getBodyBeforeLayoutRes() {
		return 0;
	}

	public int getBodyAfterLayoutRes() {
		return 0;
	}

	public View getBodyBeforeView() {
		return null;
	}

	public int getButtonsLayoutRes() {
		return R.layout.buttons_save_cancel;
	}

	/**
	 * A ViewStub can be inflated only once, because it removes itself from its parent, so each id
	 * is handled a single time per layout.
	 */
	private void inflateStub(final int viewId, final int layoutRes) {
		final ViewStub stub = (ViewStub) findViewById(viewId);
		stub.setLayoutResource(layoutRes);
		stub.inflate();
	}

	/**
	 * Order matters: the content view must exist before any findViewById. tableLayout must be set
	 * before populateRows, because subclasses add their rows to it.
	 */
	public final void initLayout(final int bodyHeadlineLayoutRes, final int title) {
		setContentView(R.layout.standard_multiline_edit);
		inflateStub(R.id.standardItemsEditTabHeaderStub, bodyHeadlineLayoutRes);

		final ViewStub stubButtons = (ViewStub) findViewById(R.id.standardItemsButtonsStub);
		stubButtons.setLayoutResource(getButtonsLayoutRes());
		stubButtons.inflate();

		tableLayout = (TableLayout) findViewById(R.id.standardItemsEditTab);

		// The header hint is always hidden in this layout.
		final TextView hint = (TextView) findViewById(R.id.standardItemsEditHeaderHint);
		hint.setVisibility(View.GONE);
		inflateSlot(R.id.standardItemsStubBeforeBody, getBodyBeforeLayoutRes(), getBodyBeforeView());
		inflateSlot(R.id.standardItemsStubAfterBody, getBodyAfterLayoutRes(), null);

		populateRows();
		DialogButtons.setupDialogButtons(this);

		if (optionsMenu != null) {
			// A title of 0 or less gives an empty title text here; in the branch without a menu,
			// no title is set at all.
			DialogHelper.setupTitle(this, title > 0 ? context.getString(title) : "", new MenuItemListener(this));
		} else {
			if (title > 0) {
				setTitle(title);
			}
		}
	}

	/**
	 * Item id 1 is the one onMenuItemSelected maps to addEntry.
	 */
	public final OptionItemList createAddLineMenu() {
		final OptionItemList menu = new OptionItemList();
		menu.addResource(1, context, R.string.commonAddLine);
		return menu;
	}
	/**
	 * Item id 2 is not handled in onMenuItemSelected below; it falls to the default case unless a
	 * subclass overrides that method.
	 */
	public final OptionItemList createHelpMenu() {
		final OptionItemList menu = new OptionItemList();
		menu.addResource(2, context, R.string.commonOnlineHelp);
		return menu;
	}

	public void onMenuItemSelected(final int itemId) {
		switch (itemId) {
		case 1:
			addEntry();
			break;
		default:
			break;
		}
	}
	/**
	 * With a title menu, the window was created with no title bar, so the text goes to the custom
	 * title view instead.
	 */
	@Override
	public void setTitle(final CharSequence s) {
		if (optionsMenu != null) {
			DialogHelper.getTitleView(this).setText(s);
			return;
		}
		super.setTitle(s);
	}

	/**
	 * Three cases, tried in order: a layout resource above 0 is inflated into the stub. Otherwise
	 * a given view replaces the stub. Otherwise the stub is hidden.
	 */
	private void inflateSlot(final int viewId, final int layoutRes, final View view) {
		if (layoutRes > 0) {
			inflateStub(viewId, layoutRes);
			return;
		}
		if (view != null) {
			final View parentContainer = findViewById(viewId);
			final ViewGroup parent = (ViewGroup) parentContainer.getParent();
			final int index = parent.indexOfChild(parentContainer);
			parent.addView(view, index); // insert at original position
			// The stub is removed by reference, so the shift in its index caused by the insert has
			// no effect.
			parent.removeView(parentContainer);
			return;
		}
		findViewById(viewId).setVisibility(View.GONE);
	}


	/**
	 * Uses >, so rows can still be added while the count equals maxEntries. With maxEntries 14, a
	 * count of 14 passes and the list reaches 15 before the toast appears.
	 */
	public void addEntry() {
		if (getEntries().size() > maxEntries) {
			UiHelper.showShortToast(context, R.string.hintTooMuchEntries);
			return;
		}
		// SaveTask's init calls onSaveRequested, which in WeekdayTargetTimeDialog appends a blank
		// row.
		new SaveTask(this, context);
	}

	/**
	 * Needs the content view from initLayout, because it looks up the add-row text view in that
	 * layout.
	 */
	public final void setupAddRowButton() {
		final TextView addLine = (TextView) findViewById(R.id.standardItemsEditAddRow);
		addLine.setTextSize(16f);
		TextViewFactory.setText(addLine, context.getString(R.string.commonAddLine));
		addLine.setOnClickListener(new AddRowClickListener(this));
	}

	public final void addDeleteButton(final TableRow row, final ArrayList list, final Object keyObject) {
		final ImageButton button = DrawableHelper.createImageButton(context);
		button.setImageDrawable(deleteIcon);
		// On click, the listener removes the row from tableLayout and keyObject from the list, so
		// the row is neither shown nor saved.
		button.setOnClickListener(new RemoveRowClickListener(this, ClickTarget.create(), row, list, keyObject));
		row.addView(button);
	}

	public static void noOp() {
	}

	/**
	 * Closes without calling the callback or synchronizing backups, unlike saveAndClose.
	 */
	@Override public void onNegative() {
		dismiss();
	}


	public static LinearLayout wrapInVerticalLayout (final Context context, final RadioGroup radioGroup) {
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(radioGroup);
		return layout;
	}

	/**
	 * The FieldHolder itself is not kept; only its view (added to the row) and its value are used
	 * further.
	 */
	public final PrefValue addTextField(final TableRow row, final String dateLabel, final int timeLabelRes, final int hintMode) {
		final FieldHolder prefHolder = createFieldHolder(context, dateLabel, timeLabelRes, hintMode);
		row.addView(prefHolder.view);
		return prefHolder.field;
	}

	public static FieldHolder createFieldHolder(final Context context, final String dateLabel, final int timeLabelRes, final int hintMode) {
		String datePart = dateLabel; // keep only the part before the first "/"
		// For example, "Mo/Monday" becomes "Mo". A label with no "/" is used unchanged.
		if (dateLabel != null && dateLabel.contains("/")) {
			datePart = dateLabel.substring(0, dateLabel.indexOf("/"));
		}

		final TextView textView = TextViewFactory.createTextView(context, datePart);
		final PrefValue prefValue = new PrefValue(datePart);

		final TimePickerParams params = new TimePickerParams();
		params.context = context;
		params.prefView = prefValue;
		params.textView = textView;
		params.time = context.getString(timeLabelRes);
		params.index = hintMode;

		// The controller is created from params that tie together the value, the text view and the
		// picker label; it is returned inside the holder.
		final TimeLabelController prefHelper = new TimeLabelController(params);
		return new FieldHolder(textView, prefValue, prefHelper);
	}

	public final PrefValue addPlainField(final TableRow row, final String input, final int widthDp) {
		return createEditText(context, row, input, widthDp);
	}

	public static PrefValue createEditText(final Context context, final TableRow row, final String input, final int widthDp) {
		final EditText editText = UiHelper.createEditText(context);
		// The keyboard accepts signed decimal numbers, for example -1.5.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setText(input);
		// widthDp is converted to pixels for the current screen density.
		editText.setWidth(DimenUtil.dpToPx((float) widthDp));
		editText.setGravity(Gravity.RIGHT);

		// The value starts as the input string and is linked to the edit text.
		final PrefValue prefValue = new PrefValue(input);
		prefValue.setEditText(editText);

		row.addView(editText);
		return prefValue;
	}

	/**
	 * For any dialog: sets the shared container layout, then inflates the given body layout into
	 * its stub.
	 */
	public static void setupSubDialog(final Dialog dialog, final int layout) {
		dialog.setContentView(R.layout.preferences_subdialog_container);
		final ViewStub bodyStub = (ViewStub) dialog.findViewById(R.id.prefsSubDialogContainerStub);
		bodyStub.setLayoutResource(layout);
		bodyStub.inflate();
	}

	/**
	 * Compared by identity (==), so only views tagged with this exact object count as spacers.
	 */
	private static final Object TAG_MARKER = new Object();

	/**
	 * The row is always added. Only for a new entry are its plain text cells tinted.
	 */
	public final void addRowWithTint(final TableRow row, final boolean newEntry) {

		tableLayout.addView(row);

		if (newEntry) {
			final int tint = ThemeColors.getColor(10);
			final int childCount = row.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = row.getChildAt(i);
				// EditText is a subclass of TextView, so it must be skipped before the TextView
				// check, or input fields would be tinted too.
				if (child instanceof EditText || child.getTag() == TAG_MARKER) {
					continue;
				}
				if (child instanceof TextView) {
					child.setBackgroundColor(tint);
				}
			}
		}
	}


	/**
	 * Callback first, then backup sync, then dismiss. The callback is null for
	 * WeekdayTargetTimeDialog, so there only the sync and the dismiss happen.
	 */
	public final void saveAndClose() {
		if (callback != null) {
			callback.onRefresh();
		}
		BackupService.synchronizeBackups();
		dismiss();
	}


	/**
	 * The spinner is first set from prefValue. The listener then writes every later selection back
	 * into prefValue.
	 */
	public final void bindSpinner(final Spinner spinner, final OptionList options, final PrefValue prefValue) {
		PrefValue.bindSpinner(options, prefValue, spinner);
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, prefValue, spinner));
	}

	// marked cell that is never tinted by addRowWithTint
	public final void addSpacer(TableRow row) {
		final TextView tv = new TextView(context);
		tv.setTag(TAG_MARKER);
		row.addView(tv);
	}

	/**
	 * Cells are centered vertically, so spinners, text and icons line up in one row.
	 */
	public static TableRow createRow(Context context) {
		final TableRow row = new TableRow(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		return row;
	}


	public static DrawableHelper createDeleteButton(final Context context) {
		return new DrawableHelper(context, R.drawable.ic_delete_white_24dp);
	}

	public static TextView createAddLineLabel(final Context context) {
		final TextView addLabel = TextViewFactory.createLabel(context);
		addLabel.setText(R.string.commonAddLine);
		addLabel.setGravity(Gravity.RIGHT);
		TextViewFactory.applyStyle(addLabel);
		DimenUtil.setPadding(addLabel, 16, 16, 16, 16);
		return addLabel;
	}

	/**
	 * -1 is MATCH_PARENT, so the body container fills its parent in both directions; the params
	 * are FrameLayout ones.
	 */
	public final void fillBodyContainer() {
		final ViewGroup bodyContainer = (ViewGroup)findViewById(R.id.standardItemsEditBodyContainer);
		bodyContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
	}

	/**
	 * Collects only TableRow children, in display order, and skips any other child views of the
	 * table.
	 */
	public static ArrayList getRows(TableLayout tableLayout) {
		ArrayList list = new ArrayList();
		for (int i=0; i<tableLayout.getChildCount(); i++) {
			View child = tableLayout.getChildAt(i);
			if (child instanceof TableRow) {
				list.add((TableRow)child);
			}
		}
		return list;
	}


}
