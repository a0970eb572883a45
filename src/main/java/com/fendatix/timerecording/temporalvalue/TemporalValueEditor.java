/*
 * Dialog that lists and edits the dated ranges of one domain. It loads rows in ascending order,
 * and each row shows a start date, an end date and a value cell whose kind depends on TargetInfo.
 * Positive confirmation runs EditorRefreshTask. That task calls save, which builds TemporalValue
 * objects and starts SaveTask, then resets or refreshes the data that depends on the target kind.
 * Date cells open a picker through ValueCellClickListener, and ValuePickerCallback writes the
 * chosen date back.
 */
package com.fendatix.timerecording.temporalvalue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.TimeLabelController;
import com.fendatix.timerecording.prefs.TimePickerParams;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;
import java.util.List;

public final class TemporalValueEditor extends EditDialogBase implements DialogActions {

	public static void open(final Context context, final TimeEditHost host, final TemporalValueCache valueCache) {
		new TemporalValueEditor(context, host, valueCache.domain);
	}

	public static void open(final Context context, final TimeEditHost host, final String domain) {
		new TemporalValueEditor(context, host, domain);
	}

	/*
	 * Members
	 */
	final TemporalValueDao dao = TemporalValueDao.instance;
	final TimeEditHost parent;
	final String domain;
	private final TargetInfo targetInfo;

	private final ArrayList<EditRow> rows = new ArrayList<EditRow>();

	private TemporalValueEditor(final Context context, final TimeEditHost parent, final String domain) {
		super(context, null, 240);
		this.parent = parent;
		this.domain = domain;
		this.targetInfo = TargetInfo.create(context, domain);
		// show is called from the constructor, so creating an editor is enough to open it; the
		// static open methods rely on this.
		this.show();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayout(R.layout.tabhead_temporal_value_edit, R.string.temporalValueTitle);
		this.fillBodyContainer();
	}

	@Override
	public final View getBodyBeforeView() {
		return TextViewFactory.createTextView(context, (CharSequence) targetInfo.label);
	}

	private PrefValue createValueCell(final TableRow row, final Category category) {
		final TextView cell = TextViewFactory.createTextView(context,
				DateFormatter.format(category));
		DimenUtil.setPadding(cell, 0, 4, 0, 4);
		// The PrefValue holds the Category string form that toValue and save parse back, while the
		// cell shows the formatted label.
		final PrefValue cellValue = new PrefValue(category.toString());
		cell.setOnClickListener(new ValueCellClickListener(
				this, cellValue, cell));
		row.addView(cell);
		return cellValue;
	}

	public static Category toValue(PrefValue argPref) {
		return Category.parse(argPref.getValue());
	}

	private EditRow addRow(final Category from, final Category to, final String val, final boolean tint) {

		final TableRow newRow = EditDialogBase.createRow(context);

		final EditRow row = new EditRow(this);
		row.startCell = createValueCell(newRow, from);

		TextView sep = TextViewFactory.createLabel(context, "-");
		DimenUtil.setPadding(sep, 2, 0, 2, 0);
		newRow.addView(sep);
		row.endCell = createValueCell(newRow, to);

		// value: cell type depends on target info
		PrefValue value = null;
		// Type 2 wraps the value in a TimeLabelController that edits the PrefValue through the
		// time view; type 1 uses a plain text field instead.
		if (targetInfo.type==2) {
			final TextView timeView = TextViewFactory.createTextView(context, val);
			DimenUtil.setPadding(timeView, 8, 8, 8, 8);
			value = new PrefValue(val);
			final TimePickerParams params = new TimePickerParams();
			params.context = context;
			params.prefView = value;
			params.textView = timeView;
			params.time = context.getString(R.string.headerTime);
			params.index = 1;
			new TimeLabelController(params);
			newRow.addView(timeView);
		}
		else if (targetInfo.type==1) {
			value = addPlainField(newRow, val, 76);
		}
		row.valueCell = value;
		
		super.addDeleteButton(newRow, rows, row);

		// Rows are kept in display order; save walks this list, and getEntries hands it to the
		// base dialog.
		rows.add(row);

		super.addRowWithTint(newRow, tint);
		return row;
	}


	/*
	 * dialog callbacks
	 */

	@Override
	public final void populateRows() {
		// Ascending order shows the earliest range first, which is the reverse of the order the
		// caches load.
		List<TemporalValue> list = dao.listByDomain(domain, "ASC");
		for (TemporalValue item : list) {
			this.addRow(item.dateFrom, item.dateTo, item.value, false);
		}
		super.setupAddRowButton();
	}

	@Override
	public final ArrayList getEntries() {
		return rows;
	}

	@Override
	public final void onSaveRequested() {
		// A new row covers only today; a duration starts at "00:00" and a number field starts
		// empty, and an empty value is dropped on save unless it is filled in.
		String initValue = targetInfo.type==2 ? "00:00" : "";
		EditRow row = this.addRow(TimeZoneProvider.today(), TimeZoneProvider.today(), initValue, true);
		if (targetInfo.isPeriodic) {
			row.valueCell.getEditText().requestFocus();
		}
	}

	@Override
	public final void onPositive() {
		new EditorRefreshTask(this, context);
	}

	protected final void save() {
		final ArrayList<TemporalValue> entries = new ArrayList<TemporalValue>();
		for (final EditRow row : rows) {
			// Number fields hold typed text that must be copied into the PrefValue before
			// getValue; time values are already stored by the time picker.
			if (targetInfo.isPeriodic) { // number fields: take over the edited text
				row.valueCell.readEditText();
			}
			final TemporalValue dto = new TemporalValue();
			dto.dateFrom = Category.parse(row.startCell.getValue());
			dto.dateTo = Category.parse(row.endCell.getValue());
			dto.value = row.valueCell.getValue();
			entries.add(dto);
		}
		new SaveTask(this, context, entries);

		// Only daily and weekday targets reset the flextime balance, while all four target kinds
		// refresh alarms; an hourly rate triggers neither.
		if (targetInfo.kind==TargetKind.DAILY_TARGET || targetInfo.kind==TargetKind.WEEKDAY_TARGET) {
			FlextimeBalance.resetCurrentYear();
		}
		if (
				targetInfo.kind==TargetKind.DAILY_TARGET ||
				targetInfo.kind==TargetKind.WEEKDAY_TARGET ||
				targetInfo.kind==TargetKind.WEEKLY_TARGET ||
				targetInfo.kind==TargetKind.WEEK2_TARGET
				) {
			AlarmStorage.refresh(context);
		}
	}


	/*
	 * menu
	 */

	@Override
	public final OptionItemList createMenu() {
		return createAddLineMenu();
	}

	@Override
	public final void onMenuItemSelected(final int itemId) {
		// Item 2 opens the context help page; every other item goes to the base dialog's handling.
		if (itemId==2) {
			HelpOpener.open(context, "kb028_contexthelp.html", "temporalValues");
		}
		else {
			super.onMenuItemSelected(itemId);
		}
	}
}
