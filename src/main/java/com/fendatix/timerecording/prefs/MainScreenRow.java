/*
 * Label row that opens the main screen settings.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.MainScreenConfig;
import com.fendatix.timerecording.pro.R;

final class MainScreenRow extends CategoryLabelRow {

    final PrefsScreen screen3;

    MainScreenRow(PrefsScreen screen) {
        super(screen, R.id.prefsButtonMainScreenSettings);
        this.screen3 = screen;
    }

    @Override
    public final void onLabelClick() {
        // Constructs MainScreenConfig with the screen's context, host and dialog; the instance is
        // not kept.
        new MainScreenConfig(screen3.context, screen3.dataHolder, screen3.mainScreen);
    }

}
