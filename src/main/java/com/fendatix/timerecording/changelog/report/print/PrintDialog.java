package com.fendatix.timerecording.changelog.report.print;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.core.PrintParams;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

/**
 * Asks before printing a table of a date range. Print turns the table's visible cells into an
 * HTML table, headed by the label and the range, and hands it to the system's print service.
 */
public final class PrintDialog extends ButtonDialog2 {

	final Activity activity;
	final Filter range;
	final TableLayout table;
	final PrintParams params;
	/** heading of the printout, shown above the range; may be set after open */
	public String label;

	/** the page being printed, kept until the print service has taken it */
	static WebView pending;

	PrintDialog(Activity activity, Filter range, TableLayout table, PrintParams params) {
		this.activity = activity;
		this.range = range;
		this.table = table;
		this.params = params;
		super(activity, R.string.commonPrint, R.string.commonPrint, R.string.buttonCancel);
	}

	public static PrintDialog open(Activity activity, TimeEditHost host, Filter range, TableLayout table, PrintParams params) {
		return new PrintDialog(activity, range, table, params);
	}

	@Override
	public CharSequence getMessage() {
		return range.getRangeText();
	}

	@Override
	public void onButton1() {
		print(activity, buildHtml(label, range.getRangeText(), table),
				"TimeRecording_" + params.reportId + "_" + params.variant);
	}

	/**
	 * The visible text cells of each table row; views that are no table row become a paragraph.
	 */
	static String buildHtml(String label, String rangeText, TableLayout table) {
		StringBuilder html = new StringBuilder("<html><body style=\"font-family:sans-serif\">");
		if (label != null && label.length() > 0) {
			html.append("<h3>").append(TextUtils.htmlEncode(label)).append("</h3>");
		}
		html.append("<p>").append(TextUtils.htmlEncode(rangeText)).append("</p>");
		html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\">");
		if (table != null) {
			for (int i = 0; i < table.getChildCount(); i++) {
				View child = table.getChildAt(i);
				if (child instanceof TableRow) {
					html.append("<tr>");
					appendCells(html, (TableRow) child);
					html.append("</tr>");
				} else if (child instanceof TextView) {
					html.append("<tr><td>").append(encode((TextView) child)).append("</td></tr>");
				}
			}
		}
		html.append("</table></body></html>");
		return html.toString();
	}

	private static void appendCells(StringBuilder html, ViewGroup row) {
		for (int i = 0; i < row.getChildCount(); i++) {
			View cell = row.getChildAt(i);
			if (cell.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (cell instanceof TextView) {
				html.append("<td>").append(encode((TextView) cell)).append("</td>");
			} else if (cell instanceof ViewGroup) {
				appendCells(html, (ViewGroup) cell);
			} else {
				html.append("<td></td>");
			}
		}
	}

	private static String encode(TextView view) {
		return TextUtils.htmlEncode(view.getText().toString()).replace("\n", "<br>");
	}

	/**
	 * Loads the page and prints it once it is laid out.
	 */
	static void print(Activity activity, String html, String jobName) {
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new PrintPageClient(activity, jobName));
		pending = webView;
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	static final class PrintPageClient extends WebViewClient {

		final Activity activity;
		final String jobName;

		PrintPageClient(Activity activity, String jobName) {
			this.activity = activity;
			this.jobName = jobName;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
			printManager.print(jobName, view.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
			pending = null;
		}
	}

}
