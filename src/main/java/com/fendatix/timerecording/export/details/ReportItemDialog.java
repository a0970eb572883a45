/*
 * Shows the settings of one report item and stores them on Save. The ReportBase built for the item
 * supplies the columns that can be picked, the current choice and the on/off options, and the same
 * object writes the changes back. Reports that are ReportSettings also get a sort choice, a flip
 * option and a group-header option. onButton1 reads the views that getContentView created.
 */
package com.fendatix.timerecording.export.details;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.export.ExportTitles;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.reports.ReportSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

import java.util.ArrayList;

/**
 * The settings of one report in the list: its own title, the columns it shows, its options and,
 * for the matrix reports, the column order, the flipped layout and the group headers.
 */
public final class ReportItemDialog extends ButtonDialog2 {

	final Context context;
	final ExportReportDialog host;
	final ReportItem item;
	final ReportBase report;
	private final ArrayList<CheckBox> columnBoxes;
	private final ArrayList<CheckBox> optionBoxes;
	private EditText titleField;
	private RadioGroup sortGroup;
	private CheckBox flipBox;
	private CheckBox groupHeaderBox;

	public ReportItemDialog(Context context, ExportReportDialog host, ReportItem item) {
		// assigned before super, which builds the content
		this.context = context;
		this.host = host;
		this.item = item;
		// Built from the item alone, without an exporter, so it only reads and writes settings.
		this.report = ReportBase.of(item);
		this.columnBoxes = new ArrayList<CheckBox>();
		this.optionBoxes = new ArrayList<CheckBox>();
		super(context, ExportTitles.getExportTypeLabel(context, item), R.string.buttonSave, R.string.buttonCancel);
	}

	@Override
	public View getContentView() {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad / 2, pad, pad / 2);

		TextView titleLabel = new TextView(context);
		titleLabel.setText(R.string.commonLabel);
		titleField = new EditText(context);
		titleField.setSingleLine();
		titleField.setHint(ExportTitles.getExportTypeLabel(context, item));
		// An empty custom title leaves the type label visible as a hint.
		titleField.setText(item.getCustomTitle());
		box.addView(titleLabel);
		box.addView(titleField);

		String available = report.getAvailableColumns();
		// Checkboxes appear only when at least two codes can be picked. A report with fixed
		// columns returns an empty string, and a report with a single code offers no choice.
		if (available.contains(",")) {
			TextView header = new TextView(context);
			header.setText(R.string.commonColumnVisibility);
			header.setPadding(0, pad, 0, 0);
			box.addView(header);
			// The commas on both sides make the test below match whole codes. With "a,L" the
			// string becomes ",a,L," and ",L," is found, while a code that only occurs inside a
			// longer code is not counted as chosen.
			String chosen = "," + report.getColumns() + ",";
			for (String code : available.split(",")) {
				CheckBox cb = new CheckBox(context);
				cb.setText(ReportEntryList.titleOf(context, code));
				cb.setTag(code);
				cb.setChecked(chosen.contains("," + code + ","));
				box.addView(cb);
				columnBoxes.add(cb);
			}
		}

		int[] options = report.getOptionLabels();
		// Box i stands for option(i), the same index used when saving.
		for (int i = 0; i < options.length; i++) {
			CheckBox cb = new CheckBox(context);
			cb.setText(options[i]);
			cb.setChecked(report.option(i).isChecked());
			box.addView(cb);
			optionBoxes.add(cb);
		}

		if (report instanceof ReportSettings) {
			ReportSettings settings = (ReportSettings) report;
			TextView header = new TextView(context);
			header.setText(R.string.commonSortNoun);
			header.setPadding(0, pad, 0, 0);
			box.addView(header);
			sortGroup = new RadioGroup(context);
			String[] labels = { context.getString(R.string.commonDefault), context.getString(R.string.commonTotal),
					context.getString(R.string.headerAmount) };
			for (int i = 0; i < labels.length; i++) {
				RadioButton rb = new RadioButton(context);
				rb.setText(labels[i]);
				// Ids start at 1, so sort key k maps to id k+1. For example, key 1 checks the
				// Total button with id 2, and on Save id 2 gives key 1 again.
				rb.setId(i + 1);
				sortGroup.addView(rb);
			}
			sortGroup.check(settings.getSort().getSortKey() + 1);
			box.addView(sortGroup);
			flipBox = new CheckBox(context);
			flipBox.setText(R.string.commonFlip);
			// These two settings are looked up by the report type, not through the item's own
			// keys.
			flipBox.setChecked(ReportSettings.expandedOption(item.type).isChecked());
			box.addView(flipBox);
			groupHeaderBox = new CheckBox(context);
			groupHeaderBox.setText(R.string.expOptionGroupHeaders);
			groupHeaderBox.setChecked(ReportSettings.resolveKind(item.type).isEnabled());
			box.addView(groupHeaderBox);
		}

		ScrollView scroll = new ScrollView(context);
		scroll.addView(box);
		return scroll;
	}

	@Override
	public void onButton1() {
		item.setCustomTitle(titleField.getText().toString());
		// With no column boxes, the stored columns are left as they are.
		if (!columnBoxes.isEmpty()) {
			StringBuilder codes = new StringBuilder();
			for (CheckBox cb : columnBoxes) {
				if (cb.isChecked()) {
					if (codes.length() > 0) {
						codes.append(',');
					}
					// Codes come out in the order of the available columns, because the boxes were
					// added in that order.
					codes.append(cb.getTag());
				}
			}
			// at least one column stays
			if (codes.length() > 0) {
				report.setColumns(codes.toString());
			}
		}
		for (int i = 0; i < optionBoxes.size(); i++) {
			report.option(i).setValue(optionBoxes.get(i).isChecked() ? '1' : '0');
		}
		if (report instanceof ReportSettings) {
			((ReportSettings) report).getSort().setSortKey(sortGroup.getCheckedRadioButtonId() - 1);
			ReportSettings.expandedOption(item.type).setValue(flipBox.isChecked() ? '1' : '0');
			ReportSettings.resolveKind(item.type).setEnabled(groupHeaderBox.isChecked());
		}
		// The report list redraws to show the new title and settings.
		if (host != null) {
			host.refresh();
		}
	}

}
