/*
 * Base for dialogs that open an ImportDialog on two files supplied by the subclass, and the source
 * of a shared file-name label.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import java.io.File;

public abstract class BackupDialogBase {

    final Context context;
    final TimeEditHost dataSource;

    public abstract void performAction();

    public abstract File[] getFiles();

    /**
     * getFiles() is called from this constructor, so any subclass field it reads must be assigned
     * before super(...), and it must return at least two files. Element 0 becomes ImportDialog's
     * database file and element 1 the backup file shown in its label.
     */
    public BackupDialogBase(Context context, TimeEditHost dataSource) {
        this.context = context;
        this.dataSource = dataSource;

        File fileA = getFiles()[0];
        File fileB = getFiles()[1];

        new ImportDialog(this,this.context,
                new int[]{
                        R.string.buttonOk,
                        R.string.buttonCancel,
                },
                context,
                fileB,
                fileA);
    }

    /**
     * The text is the localized file word, a colon and the file name; the four ints are the
     * padding passed to DimenUtil.setPadding.
     */
    public static TextView createFileLabel(Context context, File file, int l, int t, int r, int b) {
        String label = context.getString(R.string.commonFile)+": "+file.getName();
        TextView tv = new TextView(context);
        tv.setText(label);
        DimenUtil.setPadding(tv, l, t, r, b);
        return tv;
    }

}
