/*
 * Handles long presses on the home-screen buttons. The view buttons open a ReportMenu anchored at
 * the pressed button, and the now buttons open the punch-shortcut list for their id. The add
 * buttons only reload the shown day with refresh(2), and switch task repeats its tap action.
 * Unlike the tap handler, no punching-blocked check is made here.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.punchshortcuts.PunchShortcutListDialog;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class ButtonLongClickListener extends LongClickListenerBase {

    final MainScreen outer;

    ButtonLongClickListener(MainScreen outer) {
        this.outer = outer;
    }

    @Override
    public void handleLongClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.mainScreenButtonViewDay:
            case R.id.mainScreenButtonViewWeek:
            case R.id.mainScreenButtonViewMonth: {
                ReportMenu menu = new ReportMenu();
                menu.showMenu(outer.context, outer, v);
                break;
            }
            case R.id.mainScreenButtonSwitchTask: {
                new TimeEditController(outer.context, outer)
                        .selectTask((TimeEditHost) outer)
                ;
                break;
            }
            case R.id.mainScreenButtonCheckinNow:
            case R.id.mainScreenButtonCheckoutNow: {
                new PunchShortcutListDialog(outer.mainActivity, outer, id, LaunchMode.DEFAULT);
                break;
            }
            case R.id.mainScreenButtonCheckinAdd:
            case R.id.mainScreenButtonCheckoutAdd: {
                outer.refresh(2);
                break;
            }
        }
    }

}
