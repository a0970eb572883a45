/*
 * Dialog for the header and footer step. It stacks a label and a LabeledTextField row for each of
 * the two texts and focuses the header field first. Its first button copies both trimmed values
 * into the flow's report data, header before footer, and then runs the next step. Reading the
 * values through getTrimmedValue also saves each non-blank entry to that field's stored setting.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.FocusHelper;
import com.fendatix.timerecording.util.UiHelper;

final class HeaderFooterDialog extends ButtonDialog2 {

    final ReportHeaderFooterStep step;
    final LabeledTextField headerField;
    final String headerLabel;
    final String footerLabel;
    final LabeledTextField footerField;

    HeaderFooterDialog(ReportHeaderFooterStep step, Context context
            , String title
            , int[] buttonConfig //{ R.string.buttonOk, R.string.buttonCancel }
            , LabeledTextField headerField, String headerLabel
            , String footerLabel, LabeledTextField footerField
            ) {
        this.step = step;
        this.headerField = headerField;
        this.headerLabel = headerLabel;
        this.footerLabel = footerLabel;
        this.footerField = footerField;
        super(context, title, buttonConfig);
    }

    @Override
    public final FocusHelper getFocusHelper() {
        return new FocusHelper(headerField.editField);
    }

    private TextView createLabel(String label) {
        TextView tv = new TextView(step.flow.context);
        tv.setText(label);
        DimenUtil.setPadding(tv, 4, 14, 4, 0);
        return tv;
    }

    @Override
    public final View getContentView() {
        TextView v_header = createLabel(headerLabel+":");
        TextView v_footer = createLabel(footerLabel+":");
        // An empty label closes the column, adding the same padded space below the footer row.
        TextView v_grav = createLabel("");
        return UiHelper.verticalBox(step.flow.context
                , true
                , new View[]{
                  v_header, headerField.layout
                , v_footer, footerField.layout
                , v_grav
                });
    }

    @Override
    public final void onButton1() {
        // A blank field yields null, so the report gets no header or footer text rather than an
        // empty string.
        step.flow.reportData.headerText1 = headerField.getTrimmedValue();
        step.flow.reportData.footerText = footerField.getTrimmedValue();
        step.flow.runNextStep();
    }

}
