/*
 * Builds dialog content for choosing debug log levels. It shows the log file path as a link, then
 * three checkboxes whose view ids are bit flags 1, 2 and 4. The first button sums the ids of the
 * checked boxes into a level stored under a temporary preference. DebugLog then reloads and
 * applies that level.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.common.helper.FileViewLink;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.io.File;
import java.util.ArrayList;

final class LogSettingsView extends ButtonDialog2 {

    final Context context;
    ArrayList checkBoxes;

    LogSettingsView(Context dialogContext, String prefix, int[] buttonActions, Context ctx) {
        this.context = ctx;
        super(dialogContext, prefix, buttonActions);
    }

    @Override
    public View getContentView() {
        int textSize = 0;
        // The list is rebuilt each time the content is built, so onButton1 sums only the boxes
        // currently shown.
        checkBoxes = new ArrayList();

        File file = DebugLog.getLogWriter(context).file;

        TextView label1 = TextViewFactory.createLabel(context, "File location", textSize, true);
        TextView textView = TextViewFactory.createValue(context, file.getAbsolutePath(), textSize);
        FileViewLink.bind(context, textView, file);

        TextView label2 = TextViewFactory.createLabel(context, "Log level", textSize, true);

        DimenUtil.setMargins(textView, 0, 0, 0, 10);

        // Creation order differs from the variable numbering; the display order is INFO, DEBUG,
        // ALARM_V7_41.
        CheckBox box2 = addLogLevelBox("INFO", 1);
        CheckBox box1 = addLogLevelBox("DEBUG", 2);
        CheckBox box3 = addLogLevelBox("ALARM_V7_41", 4);

        // Only the INFO and DEBUG boxes share the listener; the third box has none.
        LogLevelListener l = new LogLevelListener(this,box1, box2);
        box1.setOnCheckedChangeListener(l);
        box2.setOnCheckedChangeListener(l);

        View v = UiHelper.verticalLayout(context, new View[]{label1, textView, label2, box2, box1, box3});
        DimenUtil.setMargins(v, 8, 8, 8, 8);
        return v;
    }

    private CheckBox addLogLevelBox(String caption, int flag) {
        CheckBox box = new CheckBox(context);
        box.setText(caption);
        boolean checked = DebugLog.isLevelEnabled(context, flag);
        box.setChecked(checked);
        // Each id is a distinct power of two, so the sum of checked ids is a bitmask: for example,
        // INFO plus ALARM_V7_41 gives 5.
        box.setId(flag);
        checkBoxes.add(box);
        return box;
    }

    @Override
    public void onButton1() {
        int level = CheckBoxUtil.sumCheckedIds(checkBoxes);
        // The level is stored before DebugLog reloads it, so the load sees the new value.
        PrefsWriter.putInt("Temp.LOGFILE_LEVEL", level);
        DebugLog.loadLogLevel(context);
        DebugLog.applyLogLevel(context);
    }

}
