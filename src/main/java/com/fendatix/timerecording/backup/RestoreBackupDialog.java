/*
 * Lists the backup files from a BackupFileList as a table from which the user picks one restore
 * candidate. createContent builds one row per readable file, with a radio button that carries the
 * BackupFileInfo as its tag. Clicking the button reaches parent.onBackupSelected through
 * BackupFileClickListener. Files with an error appear as text lines without a button, and the
 * title bar gets a RestoreBackupMenu once the content is ready.
 */
package com.fendatix.timerecording.backup;

import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.widgets.labels.LabelFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

public final class RestoreBackupDialog extends PickDialog {

    final RestoreDialog parent;
    private final BackupFileList backupList;

    public RestoreBackupDialog(RestoreDialog parent, BackupFileList backupList) {
        super(parent.context, false, true);

        this.parent = parent;
        this.backupList = backupList;

        // Called last, after parent and backupList are assigned, because the title and content
        // methods read both.
        show();
    }

    @Override
    public final String getTitleText() {
        return parent.context.getString(R.string.dstorRestoreLocalBck);
    }

    /**
     * One listener is shared by all rows; it reads the file from each button's tag.
     */
    private View.OnClickListener rowClickListener = new BackupFileClickListener(this);

    private TextView createLabel(final String label, boolean right, boolean 包) {
        TextView v = LabelFactory.create(parent.context);
        v.setGravity(right ? Gravity.RIGHT : Gravity.LEFT);
        v.setTextSize(16);
        DimenUtil.setPadding(v, 20, 2, 2, 2);
        // Header labels pass true and go through formatSpannable; data labels are set as plain
        // text.
        if (包) {
            v.setText(UiHelper.formatSpannable(label));
        } else {
            v.setText(label);
        }
        return v;
    }

    @Override
    public final View createContent() {

        // Counts every file, with or without an error, so a list holding only failed files still
        // gets the table rather than the empty message.
        int entryCount = 0;
        for (BackupFolder folder : backupList.entries) {
            entryCount += folder.files.size();
        }

        if (entryCount == 0) {
            // The directory is used without a null check, so getBackupDir must return a directory
            // whenever the list is empty.
            final String 消息 = "No files found.\n\nDirectory:\n"
                    + parent.getBackupDir().getAbsolutePath();
            TextView v = TextViewFactory.createText(parent.context, (CharSequence) 消息);
            DimenUtil.setPadding(v, 8, 8, 8, 8);
            v.setTextSize(12);
            return v;
        }

        TableLayout tab = new TableLayout(parent.context);
        TableRow row;

        {
            row = new TableRow(parent.context);

            // Each header text picks between an English and a German string.
            row.addView(createLabel(DimenUtil.localized("Backup date", "Backup-Datum"), false, true));
            row.addView(createLabel(DimenUtil.localized("#Rows", "#Daten"), false, true));
            row.addView(createLabel(DimenUtil.localized("File name", "Dateiname"), false, true));

            tab.addView(row);
        }

        // list
        for (BackupFolder folder : backupList.entries) {
            for (BackupFileInfo info : folder.files) {
                if (info.error != null) {
                    continue;
                }
                row = new TableRow(parent.context);
                RadioButton button = createRadioButton(info.modifiedText);
                button.setOnClickListener(rowClickListener);
                // The tag links the button to its file for BackupFileClickListener.
                button.setTag(info);
                row.addView(button);
                // Row counts are right-aligned.
                row.addView(createLabel(Long.toString(info.entryCount), true, false));
                row.addView(createLabel(info.name, false, false));

                tab.addView(row);
            }

            // error lines at the bottom
            for (BackupFileInfo info : folder.files) {
                // Error lines follow the valid rows of the same folder. With several folders, they
                // appear after each folder's group, not together at the table's end.
                if (info.error == null) {
                    continue;
                }
                row = new TableRow(parent.context);
                TextView label = LabelFactory.create(parent.context);
                label.setText("\u2192 " + info.name + " error: "
                        + info.error.toString());
                row.addView(label);
                TextViewFactory.setIndentLevel(label, 4);
                tab.addView(row);
            }
        }

        // Horizontal scrolling keeps the wide rows with long file names reachable.
        HorizontalScrollView sc = new HorizontalScrollView(parent.context);
        sc.addView(tab);
        return sc;
    }

    @Override
    public final ButtonBar createButtonPanel() {
        // Only a cancel button is offered; a choice is made by tapping a row's radio button.
        return createCancelButton();
    }

    @Override
    public final void onContentReady() {
        // The menu offers the directory info and the daily local backup toggle.
        RestoreBackupMenu menu = new RestoreBackupMenu(this);
        DialogHelper.setupTitle(this, getTitleText(), menu);
    }

}
