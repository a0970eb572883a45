/*
 * Builds header and footer fields that share this step's converter. It titles a HeaderFooterDialog
 * "<header> & <footer>" from string resources and leaves advancing the flow to that dialog.
 */
package com.fendatix.timerecording.export;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.cache.StorageConverter;

final class ReportHeaderFooterStep extends ReportFilterStep {

	final StorageConverter converter;

	ReportHeaderFooterStep(ReportFilterFlow flow, StorageConverter converter) {
		super(flow);
		this.converter = converter;
	}

	@Override
	final void run() {
		// Header and footer use separate StoredSetting keys, so each keeps its own recent entries.
		LabeledTextField tf_header = new LabeledTextField(flow, converter, "ReportCustomHeader");
		LabeledTextField tf_footer = new LabeledTextField(flow, converter, "ReportCustomFooter");

		// The header label is read with an empty argument and trimmed, so no leading or trailing
		// spaces reach the label or the title.
		String header = StringUtils.getString(flow.context, R.string.expPrefsHeaderN, "").trim();
		String footer = flow.context.getString(R.string.expPrefsFooter);

		String title = header+" & "+footer;

		new HeaderFooterDialog(this
				, flow.context
				, title
				, new int[] { R.string.buttonOk, R.string.buttonCancel }
				, tf_header, header, footer, tf_footer
				);
	}


}
