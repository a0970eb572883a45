/*
 * On click, builds a PunchRulesDialog from the page's context and its self reference. Unlike
 * several sibling listeners, it calls show() explicitly after construction.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.punchrule.PunchRulesDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PunchRulesClickListener extends ClickListenerBase {
    final PrefsMainPage settings;

    PunchRulesClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View v) {
        new PunchRulesDialog(settings.context, settings.self).show();
    }
}
