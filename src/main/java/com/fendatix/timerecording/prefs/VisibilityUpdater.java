/*
 * Shows or hides four rows based on three rounding preferences. The preferences are read fresh
 * from the page on each call, and the callback argument is ignored.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

final class VisibilityUpdater implements ObjectCallback {

    final PrefsMainPage settings;
    final View rateGroupView;
    final View targetRowView;
    final View overrideView;
    final View overrideHintView;

    VisibilityUpdater(PrefsMainPage settings, View rateGroupView, View targetRowView, View overrideView, View overrideHintView) {
        this.settings = settings;
        this.rateGroupView = rateGroupView;
        this.targetRowView = targetRowView;
        this.overrideView = overrideView;
        this.overrideHintView = overrideHintView;
    }

    @Override
    public void onValue(Object param) {
        int opt = (settings.getPrefValue(AppSettings.roundTotalOpt)).getIntValue();
        int mm = (settings.getPrefValue(AppSettings.roundTotalMM)).getIntValue();
        // forCalc is true only when the stored value is exactly 1.
        boolean forCalc = (settings.getPrefValue(AppSettings.roundTotalForCalc)).getIntValue() == 1;
        UiHelper.setVisible(rateGroupView, !forCalc);
        // For example, opt=1, mm=15 and forCalc true hide the rate group and show the target row,
        // the override row and the hint. With mm=1 or opt=0, those last three are hidden, and the
        // rate group still depends only on forCalc.
        boolean targetVisible = opt > 0 && mm > 1;
        boolean overrideVisible = targetVisible && forCalc;
        UiHelper.setVisible(targetRowView, targetVisible);
        UiHelper.setVisible(overrideView, overrideVisible);
        UiHelper.setVisible(overrideHintView, overrideVisible);
    }
}
