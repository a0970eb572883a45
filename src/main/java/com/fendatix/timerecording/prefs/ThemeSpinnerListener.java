/*
 * Shows the theme details icon only while the theme spinner's value is 2 or 3, matching the check
 * in PrefsScreen.build; e.g. selecting 1 hides it.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Spinner;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.SpinnerCallback;
import com.fendatix.timerecording.util.UiHelper;

final class ThemeSpinnerListener implements SpinnerCallback {

    final PrefsScreen owner;

    ThemeSpinnerListener(PrefsScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onSpinnerSelected(Spinner spinner) {
        int theme = SpinnerHelper.getSelectedValue(spinner);
        UiHelper.setVisible(owner.findRow(R.id.prefsThemeDetailSettings), theme == 2 || theme==3);
    }

}
