/*
 * Builds a time matrix for a report's date range and filter, then shows it as a bar chart in a
 * dialog. apply picks customer or task columns from the report id and hands the MatrixBuilder to
 * ChartDialog. ChartDialog's getContentView reads the matrix's rows, its totals per code and its
 * grand total. It makes one label per row and a proportional bar for each row except the total
 * row, which has code -1. Bar colours come from RowColors, with DEFAULT_COLORS as a fallback that
 * cycles by row position.
 */
package com.fendatix.timerecording.summary.apply;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.export.ExportTitles;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.grid.CustomerOptionProvider;
import com.fendatix.timerecording.grid.MatrixBuilder;
import com.fendatix.timerecording.grid.TaskOptionProvider;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * The chart view of a report: its time per task, or per customer for the customer reports (6 and
 * 7), over the date range and through the report filter, as bars in the tasks' chart colours.
 */
public final class ReportFilterApplier {

	/** the colours of uncoloured tasks in the client matrix (type 7), in turn */
	private static final int[] DEFAULT_COLORS = {
			0xff2196f3, 0xfff44336, 0xff4caf50, 0xffff9800, 0xff9c27b0, 0xff009688, 0xffffc107, 0xff795548
	};

	public static void apply(Activity activity, TimeEditHost dataSource, SummaryOptions filter, ReportItem report, Category start, Category end) {
		// Report ids 6 and 7 get customer columns from CustomerOptionProvider; every other id gets
		// task columns.
		boolean byCustomer = report.id == 6 || report.id == 7;
		MatrixBuilder matrix = new MatrixBuilder(activity, start, end, false, filter,
				byCustomer ? new CustomerOptionProvider() : new TaskOptionProvider());
		// The report id goes along as the chart type, which RowColors.buildColorList later uses to
		// pick colours.
		new ChartDialog(activity, ExportTitles.getDisplayName(activity, report), matrix, report.id);
	}

	static final class ChartDialog extends ButtonDialog2 {

		final MatrixBuilder matrix;
		final int chartType;

		ChartDialog(Context context, String title, MatrixBuilder matrix, int chartType) {
			// The fields are assigned before the super call, so they already hold their values if
			// the superclass constructor calls back into this class.
			this.matrix = matrix;
			this.chartType = chartType;
			super(context, title, R.string.buttonClose);
		}

		/**
		 * One row per column of the matrix (its total last, without a bar): the label, the time
		 * with its share, and a bar of that share.
		 */
		@Override
		public View getContentView() {
			Context context = getContext();
			ArrayList<Integer> codes = new ArrayList<Integer>();
			ArrayList<Integer> defaults = new ArrayList<Integer>();
			for (FilterLabel column : matrix.rows) {
				codes.add(column.getCode());
				// Fallback colours are handed out by row position and wrap after eight, so the
				// ninth row gets DEFAULT_COLORS[0] again.
				defaults.add(DEFAULT_COLORS[defaults.size() % DEFAULT_COLORS.length]);
			}
			ArrayList<Integer> colors = RowColors.buildColorList(codes, defaults, chartType);
			long grandTotal = matrix.grandTotal.millis;
			LinearLayout chart = UiHelper.newVerticalLayout(context);
			for (int i = 0; i < matrix.rows.size(); i++) {
				FilterLabel column = matrix.rows.get(i);
				// Each row's total is looked up by the row's code, so totalsByType must hold an
				// entry for every row, including the -1 total row.
				long total = matrix.totalsByType.get(column.getCode()).millis;
				// The share is rounded to whole percent: 90 minutes of 240 is 37.5, which becomes
				// 38. A grand total of zero gives 0 rather than a division by zero.
				int percent = grandTotal > 0 ? (int) Math.round(100d * total / grandTotal) : 0;
				TextView label = new TextView(context);
				label.setText(column.getLabel() + "   " + StampFormatter.formatDuration(total)
						+ (column.getCode() != -1 ? "  (" + percent + "%)" : ""));
				chart.addView(label);
				// The total row (code -1) gets a label without a percentage and no bar.
				if (column.getCode() != -1) {
					// colors is indexed by the row position i, matching the order in which codes
					// were collected above.
					chart.addView(createBar(context, percent, colors.get(i)));
				}
			}
			DimenUtil.setPaddingDp(chart, 8, 8, 8, 8);
			return UiHelper.wrapVerticalScroll(context, chart);
		}

		private static View createBar(Context context, int percent, int color) {
			LinearLayout track = new LinearLayout(context);
			View bar = new View(context);
			bar.setBackgroundColor(color);
			// The bar's weight is at least 1, so a 0 % row still shows a sliver: weights 1 and
			// 100.
			track.addView(bar, new LinearLayout.LayoutParams(0, DimenUtil.dpToPx(12), Math.max(percent, 1)));
			View rest = new View(context);
			rest.setBackgroundColor(Color.TRANSPARENT);
			// The rest takes the remaining weight, clamped at 0. A 38 % row gives weights 38 and
			// 62 across the 12 dp track.
			track.addView(rest, new LinearLayout.LayoutParams(0, DimenUtil.dpToPx(12), Math.max(100 - percent, 0)));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = DimenUtil.dpToPx(8);
			track.setLayoutParams(params);
			return track;
		}
	}

}
