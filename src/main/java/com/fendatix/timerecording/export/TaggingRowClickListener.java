/*
 * On click, opens the data tagging dialog for the collected report items, then removes this icon
 * from its row. While reportDb is null the click does nothing and the icon stays.
 */
package com.fendatix.timerecording.export;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TaggingRowClickListener extends ClickListenerBase {
    
    final TaggingRowAdder adder;
    final TableRow btnRow;
    final ImageView btn;

    TaggingRowClickListener(TaggingRowAdder adder, TableRow btnRow, ImageView btn) {
        this.adder = adder;
        this.btnRow = btnRow;
        this.btn = btn;
    }

    @Override
    public final void handleClick(View v) {
        if (adder.reportDb!=null) {
            new DataExportTaggingDialog(adder.host.context, adder.host.dataSource, adder.reportDb.items, adder.host.reportList);
            btnRow.removeView(btn);
        }
    }
    
}
