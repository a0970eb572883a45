/*
 * File name prompt of the report flow. It shows the edit field handed in by ReportFilterNameStep.
 * Its first button passes the text through FileNames.clean, stores the result as the report's file
 * name prefix, then moves the flow on.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.export.model.FileNames;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

final class FilenameDialog extends ButtonDialog2 {

    final ReportFilterNameStep step;
    final EditText editText;

    FilenameDialog(ReportFilterNameStep step, Context context, int[] buttonConfig, EditText editText ) {
        this.step = step;
        this.editText = editText;
        super(context, R.string.commonFilename, buttonConfig);
    }

    @Override
    public final View getContentView() {
        return editText;
    }

    @Override
    public final void onButton1() {
        String value = FileNames.clean(editText.getText().toString());
        step.flow.reportData.fileNamePrefix = value;
        step.flow.runNextStep();
    }
    
}
