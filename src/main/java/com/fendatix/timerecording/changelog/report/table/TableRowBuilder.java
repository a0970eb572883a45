package com.fendatix.timerecording.changelog.report.table;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.report.layout.CellStyle;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.HashMap;

/**
 * Builds the rows of a result table cell by cell. The style calls (alignRight, bold, widen) apply
 * to the cell added last, which cell and lastCell both hold; cells added with a column key can
 * be found again by it.
 */
public final class TableRowBuilder {

	final Context context;
	/** the grid the table belongs to, e.g. 5 for the search results */
	public final int gridId;
	/** the table is built for printing: no colours that a printout would lose */
	public boolean printable;
	/** less padding around the cells */
	public boolean condensed;
	/** the row being built */
	public TableRow row;
	/** the cell added last */
	public TextView cell;
	/** the same cell as cell */
	public TextView lastCell;
	private int rowType;
	private final HashMap<String, TextView> cells = new HashMap<String, TextView>();

	public TableRowBuilder(Context context, int gridId) {
		this.context = context;
		this.gridId = gridId;
	}

	/**
	 * Starts a new row; type 0 is a plain row, above 0 the cells get a little more room.
	 */
	public final void newRow(int type) {
		this.rowType = type;
		this.row = new TableRow(context);
		this.cell = null;
		this.lastCell = null;
		cells.clear();
	}

	private TableRowBuilder add(String key, CharSequence text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(ColorScheme.getTextColor());
		view.setGravity(Gravity.CENTER_VERTICAL);
		int h = condensed ? 2 : (rowType > 0 ? 6 : 4);
		DimenUtil.setPaddingDp(view, h, 2, h, 2);
		row.addView(view);
		if (key != null) {
			cells.put(key, view);
		}
		cell = view;
		lastCell = view;
		return this;
	}

	public final TableRowBuilder addHeader(String key, int textRes) {
		return addHeaderText(key, context.getString(textRes));
	}

	public final TableRowBuilder addHeaderText(String key, String text) {
		return add(key, text).bold();
	}

	public final TableRowBuilder addHeaderCell(CellStyle style, int textRes) {
		return add(null, context.getString(textRes)).bold();
	}

	/** a value cell of the column */
	public final TableRowBuilder addValue(String key, String text) {
		return add(key, text);
	}

	/** a text cell of the column, which may run over several lines */
	public final TableRowBuilder addText(String key, String text) {
		add(key, text);
		cell.setSingleLine(false);
		return this;
	}

	public final TableRowBuilder addCell(CellStyle style, String text) {
		return add(null, text);
	}

	/**
	 * Registers a cell the caller added to the row itself under the column key.
	 */
	public final void putCell(String key, TextView view) {
		cells.put(key, view);
		cell = view;
		lastCell = view;
	}

	public final TableRowBuilder alignRight() {
		cell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		return this;
	}

	public final TableRowBuilder bold() {
		cell.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		return this;
	}

	/** room for longer texts */
	public final TableRowBuilder widen() {
		cell.setMinWidth(DimenUtil.dpToPx(120));
		return this;
	}

	/** marks the current row */
	public final void highlight() {
		if (!printable) {
			row.setBackgroundColor(ColorScheme.getHighlightColor());
		}
	}

	/**
	 * Ends the header row: its cells get the header colours.
	 */
	public final void endHeader() {
		if (!printable) {
			row.setBackgroundColor(ThemeColors.getColor(14));
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof TextView) {
					((TextView) row.getChildAt(i)).setTextColor(ThemeColors.getColor(15));
				}
			}
		}
		endRow();
	}

	public final void endRow() {
		cells.clear();
	}

}
