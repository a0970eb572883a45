/*
 * Click handler for the tagging export option: ignored while the dialog's resources are locked,
 * otherwise it asks the owning report dialog to run ExportOption.TAGGING with the arguments 21 and
 * 6.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.export.options.ExportOption;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TaggingClickListener extends ClickListenerBase {

    final ExportReportDialog owner;

    TaggingClickListener(ExportReportDialog owner) {
        super();
        this.owner=owner;
    }

    @Override
    public void handleClick(View v) {
        if(ExportReportDialog.resources.isLocked()) {
            return;
        }
        owner.runAction(
                v,
                ExportOption.TAGGING,
                21,
                6
        );
    }
}
