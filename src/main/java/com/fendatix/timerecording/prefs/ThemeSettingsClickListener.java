/*
 * Each click, from whichever view it is attached to, opens ThemeAuto's theme dialog in the owner
 * screen's context.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.ImageView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * The details icon of the theme row opens the light/dark schedule.
 */
final class ThemeSettingsClickListener extends ClickListenerBase {

    final PrefsScreen owner;
    final ImageView icon;

    /**
     * Holds the screen that supplies the dialog's context, and the row's details icon.
     */
    ThemeSettingsClickListener(PrefsScreen owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void handleClick(View v) {
        ThemeAuto.showThemeDialog(owner.context);
    }
}
