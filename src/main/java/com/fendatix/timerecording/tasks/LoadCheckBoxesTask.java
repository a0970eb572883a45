/*
 * Builds the task check boxes off the UI thread and hands them to the dialog. doInBackground
 * creates a fresh TaskCheckBoxList on the owner and populates it. onPostExecute runs on the UI
 * thread and clears the loading flag that loadTasks set. It then either shows the error, or swaps
 * the progress view for the rows and applies the preselection.
 */
package com.fendatix.timerecording.tasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.changelog.ErrorReporter;

import java.util.ArrayList;

final class LoadCheckBoxesTask extends AsyncTask {

    final TaskSelectionDialog owner;
    final View progress;

    LoadCheckBoxesTask(TaskSelectionDialog owner, View progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadRows();
    }

    private Object loadRows() {
        try {
            PackageUtils.prepareWorkerThread(Thread.currentThread());
            owner.checkBoxList = new TaskCheckBoxList(owner);
            owner.checkBoxList.populate();
            return null;
        }
        catch(Throwable t) {
            // A failure is returned as the result rather than thrown, so onPostExecute can report
            // it on the UI thread.
            return t;
        }
    }

    @Override
    protected void onPostExecute(Object output) {
        // loading finished
        PunchTaskSelection.loadingTasks = false;

        // On failure the progress view stays in place and no rows are added.
        if (output instanceof Throwable) {
            ErrorReporter.show(owner.context, (Throwable) output);
        }
        else {
            // The progress view is removed first, so the rows take its place in contentLayout.
            owner.contentLayout.removeView(progress);
            for ( View checkBox: (ArrayList<View>) owner.checkBoxList.rowViews) {
                owner.contentLayout.addView(checkBox);
            }
            // Check marks are set only after every row is in the layout.
            for ( CheckBox checkBox: (ArrayList<CheckBox>) owner.checkBoxList.preselected) {
                checkBox.setChecked(true);
            }
        }
    }

}
