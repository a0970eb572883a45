/*
 * Keeps every editor row in one list and shows them in pages of 40 inside the dialog's container,
 * populating rows only when their page is shown. The container's first child is kept as a fixed
 * header and re-added on each redraw, so setContainer must come before showPage. The tasks of
 * removed rows accumulate in deletedRecords for the save step.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

public final class RowManager {

    final CategoryEditor editor;
    ArrayList<TaskRowViews> rows;
    ArrayList<CalendarInfo> deletedRecords;
    int currentPage;
    private View staticHeader;
    private ViewGroup container;

    protected RowManager(CategoryEditor categoryEditor) {
        this.editor = categoryEditor;
        rows = new ArrayList<>(); // all page rows
        deletedRecords = new ArrayList<>();
    }

    public void setContainer(ViewGroup container2) {
        this.container = container2;
        this.staticHeader = container2.getChildAt(0);
    }

    public void showPage(int pageNr) {
        this.currentPage = pageNr;
        container.removeAllViews();
        container.addView(staticHeader); // static header

        final int rowRange = 40;
        // Example: page 1 covers indices 40 to 79, and the loop stops once it reaches index 80.
        int from = rowRange * pageNr;
        int to = rowRange * (pageNr+1);
        for ( int k = 0 ; k < rows.size () ; k++ ) {
            if ( k >= from && k < to ) {
                TaskRowViews row = (TaskRowViews) rows.get(k);
                editor.populateRow(row);
                container.addView(row.rowView);
            }
            if ( k >= to ) {
                break;
            }
        }
        // Refreshes the page label, then resets the vertical scroll to the top.
        editor.updatePageMenu();

        ((ScrollView)editor.findViewById(R.id.catEditVScroll)).scrollTo(0,0);
    }

    public int getPageCount() {
        // Example: 85 rows give 85/40 + 1 = 3 pages.
        return (rows.size() / 40) + 1;
    }

    public void addRowView(TaskRowViews row) {
        container.addView(row.rowView);
    }

    public void removeRow(TaskRowViews row) {
        rows.remove(row);
        container.removeView(row.rowView);
        deletedRecords.add(row.task);
    }

    public TaskRowViews newRow(CalendarInfo task) {
        TaskRowViews row = new TaskRowViews();
        row.task = task;
        row.selected = false;
        rows.add(row);
        return row;
    }

    /**
     * Leaves the container empty; the caller must call showPage to redraw it.
     */
    public void replaceRows(ArrayList sorted) {
        container.removeAllViews();
        rows.clear();
        rows.addAll(sorted);
    }

    public void goToLastPage() {
        int pageCount = getPageCount();
        int lastPage = pageCount-1;
        // Only redraws when the last page is not already shown.
        if ( currentPage != lastPage) {
            showPage(lastPage);
        }
    }

}
