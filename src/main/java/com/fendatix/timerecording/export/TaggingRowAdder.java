/*
 * Manages the data-tagging icon in the export table. addTaggingButton first removes any icon added
 * earlier from every row, then appends a new one to the clicked button's row for eligible export
 * types and while tagging is on. setReportData keeps the exporter's output for the icon's click
 * listener.
 */
package com.fendatix.timerecording.export;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.pro.R;

public class TaggingRowAdder {
    
    final ExportReportDialog host;
    ItemCollector reportDb;
    private boolean taggingAdded;
    /**
     * The class object serves as the tag; findViewWithTag matches by equals, so every icon tagged
     * here is found by this key.
     */
    private final Object tagKey;
    
    public TaggingRowAdder(ExportReportDialog host) {
        this.host = host;
        this.tagKey = TaggingRowAdder.class;
    }
    
    public final void addTaggingButton(int exportType, View v) {
        TableRow btnRow = (TableRow) v.getParent();
        TableLayout parentTable = (TableLayout) btnRow.getParent();
        // Each child of the table is cast to TableRow, so the table must hold rows only.
        if (taggingAdded) {
            int rowCount = parentTable.getChildCount();
            for (int i=0;i<rowCount;i++) {
                TableRow tableRow = (TableRow) parentTable.getChildAt(i);
                View taggingBtn = tableRow.findViewWithTag(tagKey);
                if (taggingBtn!=null) {
                    tableRow.removeView(taggingBtn);
                }
            }
        }
        // Example: with tagging on, export type 5 gets an icon, while type 3 only has earlier
        // icons removed.
        boolean applicable =
        		ExportPrefs.dataTagging.isOn()
                && (exportType==1
                || exportType==2
                || exportType==5
                || exportType==6
                || exportType==7);
        if (applicable) {
            ImageView btn = host.iconFactory.createIcon(host.turnedInIcon, R.string.exportDataTaggingTitle);
            btn.setTag(tagKey);
            btn.setOnClickListener(new TaggingRowClickListener(this, btnRow, btn));
            btnRow.addView(btn);
            taggingAdded = true;
        }
    }

    /**
     * Opens the send menu of a report; a format picked there exports it and adds the tagging
     * button.
     */
    public final void showMenu(int exportType, View v) {
        host.showSendMenu(v, host.createCallback(v, 22), 5);
    }

    public final void setReportData(Exporter reportData) {
        this.reportDb = reportData.output;
    }
    
}
