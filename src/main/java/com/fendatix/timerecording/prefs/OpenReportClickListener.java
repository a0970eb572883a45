/*
 * On click, constructs a PunchShortcutEditor for the page's context. The editor gets the resolver
 * from CheckinActionResolver.createDefault(), and a new resolver is created on every click.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.punchshortcuts.PunchShortcutEditor;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OpenReportClickListener extends ClickListenerBase {
    final PrefsMainPage settings;

    OpenReportClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View v) {
        new PunchShortcutEditor(settings.context, CheckinActionResolver.createDefault());
    }
}
