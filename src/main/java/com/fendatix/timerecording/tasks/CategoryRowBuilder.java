/*
 * Fills the task table: one bold header row, then one row per task. Each optional column has a
 * one-letter key, and a column is skipped if its key appears anywhere in the
 * "CatEdit.hiddenFields" preference. Header and row cells check the same keys, so columns stay
 * aligned. Each data row carries its CalendarInfo as tag, which the shared click and long-click
 * listeners read to open the editor or the delete confirmation. A new builder is made for each
 * repaint, so the preference and the stripe count start fresh.
 */
package com.fendatix.timerecording.tasks;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

final class CategoryRowBuilder {

	final CategoryListDialog dialog;
	private final String hiddenFields;
	private final View.OnClickListener rowClickListener;
	private final View.OnLongClickListener rowLongClickListener;

	/**
	 * The row currently being filled. Each add*Cell method appends to it, so buildHeader or addRow
	 * must create it first.
	 */
	private TableRow row;
	private int rowCount;
	
	CategoryRowBuilder(CategoryListDialog dialog) {
		this.dialog = dialog;
		this.rowCount = 0;
		hiddenFields = PrefReader.getString("CatEdit.hiddenFields","");
		ClickTarget clickTarget = ClickTarget.createShared();
		rowClickListener = new RowClickListener(this, clickTarget, dialog);
		rowLongClickListener = new RowLongClickListener(this,dialog);
	}

	private boolean isHidden (String field) {
		// This is a substring test, so a value such as "cf" hides both the hourly rate and unpaid
		// columns.
		return hiddenFields.indexOf(field)>=0;
	}
	
	public void buildHeader(TableLayout localGrid) {
		this.row = new TableRow(dialog.context);
		addHeaderCell("-",R.string.commonTask);
		addHeaderCell("j",R.string.commonCustomer);
		addHeaderCell("b",R.string.categoryEditHeaderSort);
		addHeaderCell("c",R.string.categoryEditHeaderHourlyRate);
		addHeaderCell("d",R.string.categoryEditHeaderFixedAmtWorkUnit);
		addHeaderCell("e",R.string.categoryEditHeaderFixedAmtDay);
		addHeaderCell("f",R.string.categoryEditHeaderUnpaid);
		addHeaderCell("l",R.string.categoryEditHeaderTimeCumulationOff);
		addHeaderCell("o",R.string.categoryEditHeaderTimeAccumulationPct);
		addHeaderCell("g",R.string.categoryEditHeaderTargetOff);
		addHeaderCell("h",R.string.commonActive);
		addHeaderCell("m",R.string.catEdExtra1Short);
		addHeaderCell("n",R.string.catEdExtra2Short);
		addHeaderCell("k",R.string.commonID);
		localGrid.addView(row);
	}

	public void addRow(TableLayout localGrid, CalendarInfo info) {
		this.row = new TableRow(dialog.context);
		// rowCount counts only data rows, so the second, fourth and later even-numbered data rows
		// get the stripe color.
		if (rowCount%2==1) row.setBackgroundColor(ThemeColors.getStripeColor(1));
		rowCount++;
		String value;
		TextView rowView;
		// The name cell has no hidden check and is always the first cell of a data row.
		rowView = createCell(info.name);
		row.addView(rowView);
		addTextCell("j", info.customer, Gravity.LEFT);
		addTextCell("b", Integer.toString(info.sortNr), Gravity.RIGHT);
		addFloatCell("c", info.hourlyRate);
		addFloatCell("d", info.fixedAmountWorkUnit);
		addFloatCell("e", info.fixedAmountDay);
		addCheckCell("f", info.isUnpaid());
		addCheckCell("l", info.isTimeCumulationOff());
		value = FieldFactory.formatNumber(info.timeAccumulation, true);
        addTextCell("o", value, Gravity.LEFT);
		addCheckCell("g", info.isTargetOff());
		addCheckCell("h", info.isActive());
		addTextCell("m", info.extra1, Gravity.LEFT);
		addTextCell("n", info.extra2, Gravity.LEFT);
		addTextCell("k", Integer.toString(info.id), Gravity.RIGHT);

		localGrid.addView(row);
		bindRowListeners(info);
	}

	private void bindRowListeners(CalendarInfo info) {
		// The tag is the same CalendarInfo object as in the painted list, and the row listeners
		// read it back.
		row.setTag(info);
		row.setOnClickListener(rowClickListener);
		row.setOnLongClickListener(rowLongClickListener);
		row.setLongClickable(true);

		for (int i=0; i<row.getChildCount(); i++) {
			// The cast holds because every cell added by this builder is a TextView.
			TextViewFactory.styleRowText((TextView) row.getChildAt(i));
		}
	}

	private TextView createCell(String text) {
		TextView tv = new TextView(dialog.context);
		tv.setText(text);
		tv.setPadding(dialog.horizontalPadding, dialog.verticalPadding, dialog.horizontalPadding, dialog.verticalPadding);
		tv.setTextColor(ColorScheme.getTextColor());
		return tv;
	}

	private void addTextCell(String key, String value, int gravity) {
		if (isHidden(key)) return;
		TextView cell = createCell(value);
		cell.setGravity(gravity);
		row.addView(cell);
	}
	
	private void addCheckCell(String key, boolean value) {
		if (isHidden(key)) return;
		TextView cell = createCell(value?"\u2713":"");
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		row.addView(cell);
		
	}

	private void addFloatCell(String key, float value) {
		if (isHidden(key)) return;
		// Zero shows as blank. Other values use Float.toString, so 12.5 shows as "12.5".
		TextView cell = createCell(value==0 ? "" : Float.toString(value));
		cell.setGravity(Gravity.RIGHT);
		row.addView(cell);
	}
	
	private void addHeaderCell(String key, int resId) {
		if (isHidden(key)) return;
		TextView cell = createCell(dialog.context.getString(resId));
		// Style 1 is Typeface.BOLD.
		cell.setTypeface(Typeface.DEFAULT, 1);
		row.addView(cell);
	}
}
