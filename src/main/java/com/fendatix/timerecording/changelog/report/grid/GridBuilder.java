package com.fendatix.timerecording.changelog.report.grid;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds table rows cell by cell. Each cell is added with its column key; finishRow puts the
 * cells in the column order of the grid's ColumnSetup and hides those of hidden columns, so
 * callers add cells in any order. The style calls (header, body, totals, alignCenter) apply to
 * the cell added last.
 */
public final class GridBuilder {

	final Context context;
	final ColumnSetup setup;
	/** the first column has no left padding and the last no right padding */
	public boolean optimizeFirstLastColumn;
	/** the row being built */
	public TableRow row;
	/** the cell added last */
	public TextView cell;
	private int level;
	/** column key of each cell */
	private final HashMap<View, String> keys = new HashMap<View, String>();
	private int rowCount;

	public GridBuilder(Context context, int gridId) {
		this.context = context;
		this.setup = new ColumnSetup(gridId);
	}

	/**
	 * Starts a new row; every second row of a level above 0 gets the level's stripe background.
	 */
	public final void startRow(int level) {
		this.level = level;
		this.row = new TableRow(context);
		this.cell = null;
	}

	public final GridBuilder addCell(String key, String text) {
		cell = new TextView(context);
		cell.setText(text);
		keys.put(cell, key);
		cell.setTextColor(ColorScheme.getTextColor());
		cell.setGravity(Gravity.RIGHT);
		DimenUtil.setPaddingDp(cell, 6, 4, 6, 4);
		if (key.equals(DialogLine.LABEL_KEY)) {
			cell.setGravity(Gravity.LEFT);
		}
		row.addView(cell);
		return this;
	}

	/** column title: bold */
	public final GridBuilder header() {
		cell.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		return this;
	}

	/** value of a group row */
	public final GridBuilder body() {
		cell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		return this;
	}

	/** value of the totals row: bold on the header background */
	public final GridBuilder totals() {
		cell.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		cell.setBackgroundColor(ThemeColors.getColor(14));
		return this;
	}

	public final GridBuilder alignCenter() {
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		return this;
	}

	/**
	 * Orders the row's cells by column, hides the cells of hidden columns and ends the row.
	 */
	public final void finishRow() {
		ArrayList<View> cells = new ArrayList<View>();
		for (int i = 0; i < row.getChildCount(); i++) {
			cells.add(row.getChildAt(i));
		}
		row.removeAllViews();
		for (int position = 0; position <= setup.columns.size(); position++) {
			for (View v : cells) {
				if (setup.indexOf(keys.get(v)) == position) {
					row.addView(v);
				}
			}
		}
		View first = null;
		View last = null;
		for (int i = 0; i < row.getChildCount(); i++) {
			View v = row.getChildAt(i);
			boolean visible = setup.getColumn(keys.get(v)).visible;
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {
				if (first == null) {
					first = v;
				}
				last = v;
			}
		}
		if (optimizeFirstLastColumn && first != null) {
			first.setPadding(0, first.getPaddingTop(), first.getPaddingRight(), first.getPaddingBottom());
			last.setPadding(last.getPaddingLeft(), last.getPaddingTop(), 0, last.getPaddingBottom());
		}
		if (level > 0 && rowCount % 2 == 1) {
			row.setBackgroundColor(ThemeColors.getStripeColor(level));
		}
		rowCount++;
		keys.clear();
	}

}
