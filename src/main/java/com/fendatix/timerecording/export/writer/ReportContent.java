/*
 * Builds Android views as the SectionWriter calls arrive: summary lines become text views in a
 * vertical layout, while headers and rows go into a table layout created on first need. A summary
 * drops the current table, so rows written after it go into a new table below it. Row striping
 * carries on across tables because rowCount is never reset.
 */
package com.fendatix.timerecording.export.writer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.export.AsOfDateHandler;
import com.fendatix.timerecording.export.reports.GroupHeader;
import com.fendatix.timerecording.pro.R;

/**
 * The on-screen form of a report: summary lines and a table of text cells. With details enabled,
 * a tap on a row that stands for days opens those days.
 */
public final class ReportContent implements SectionWriter {

	private static final int STRIPE = 0x14808080;

	private final Context context;
	private final AsOfDateHandler handler;
	private final boolean includeDetails;
	private final int padding;

	/** the whole content, shown by ReportItemDialog */
	public final LinearLayout view;
	private TableLayout table;
	private TableRow row;
	private int rowCount;

	public ReportContent(Context context, AsOfDateHandler handler, boolean includeDetails) {
		this.context = context;
		this.handler = handler;
		this.includeDetails = includeDetails;
		// 4 dp in pixels; e.g. a density of 2.0 gives 8.
		this.padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
		this.view = new LinearLayout(context);
		this.view.setOrientation(LinearLayout.VERTICAL);
		this.view.setPadding(padding, padding, padding, padding);
	}

	private TableLayout table() {
		if (table == null) {
			table = new TableLayout(context);
			view.addView(table);
		}
		return table;
	}

	@Override
	public void writeSummary(String text, int position) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setPadding(0, padding, 0, padding);
		if (position == 1 || position == 2) {
			t.setTypeface(Typeface.DEFAULT_BOLD);
		}
		view.addView(t);
		// lines after the body start a new table for any rows that follow
		table = null;
	}

	@Override
	public void writeHeader(GroupHeader header) {
		TextView t = new TextView(context);
		t.setText(header.text);
		t.setTypeface(Typeface.DEFAULT_BOLD);
		t.setPadding(padding, 2 * padding, padding, padding);
		// A view added straight to a TableLayout, rather than inside a TableRow, spans the whole
		// table width.
		table().addView(t);
	}

	@Override
	public void startBlock() {
		row = new TableRow(context);
		// Only rows advance rowCount, so the 2nd, 4th, 6th and later rows are tinted whatever
		// headers lie between them.
		if (rowCount % 2 == 1) {
			row.setBackgroundColor(STRIPE);
		}
	}

	@Override
	public void writeLine(ReportLine line) {
		TextView t = new TextView(context);
		t.setText(line.text);
		t.setPadding(padding, padding / 2, padding, padding / 2);
		if (line.isBold()) {
			t.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (line.isRightAligned()) {
			t.setGravity(Gravity.RIGHT);
		}
		row.addView(t);
		// Only the first cell with categories sets the tag and listener; later cells of the same
		// row leave them as they are.
		if (includeDetails && handler != null && line.categories != null && !row.hasOnClickListeners()) {
			row.setTag(R.id.tag_asofdate_array, line.categories);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.onClick(v);
				}
			});
		}
	}

	@Override
	public void endBlock() {
		table().addView(row);
		rowCount++;
		row = null;
	}

	@Override
	public void close() {
	}

}
