/*
 * Static helpers for the home-screen buttons: enabling groups of buttons, resizing them for the
 * small-button setting, and reading the first stamp of a host. Pixel sizes are computed once and
 * cached in static fields of ButtonIds, so each sizing method calls ensureSizes before reading
 * them.
 */
package com.fendatix.timerecording.changelog;

import android.widget.Button;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

public final class ButtonStyles {

    // every given button is updated
    public static void setButtonsEnabled(boolean isEnabled, Button... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            Button button = buttons[i];
            button.setEnabled(isEnabled);
        }
    }

    /* =================================== */
    //  button sizes
    /* =================================== */

    private static void ensureSizes() {
        // landscapeWidth doubles as the "already computed" marker; all four sizes are set
        // together, so one zero check covers them, and DimenUtil turns the values into pixels on
        // first use.
        if (ButtonIds.landscapeWidth == 0) {
            ButtonIds.landscapeWidth = DimenUtil.toPixels(115);
            ButtonIds.portraitHeight = DimenUtil.toPixels(38);
            ButtonIds.landscapeHeight = DimenUtil.toPixels(40);
            ButtonIds.viewButtonHeight = DimenUtil.toPixels(40);
        }
    }

    public static void applyButtonSizes(Main mainActivity, int viewMode) {
        ensureSizes();

        boolean isLandscape = ThemeUtil.isLandscape(viewMode);

        // Punch buttons get the height for the orientation; only in landscape do they also get a
        // fixed width and text size 12, so portrait keeps width and text size from the layout.
        for (int btnId : ButtonIds.punchButtonIds) {
            Button b = (Button) mainActivity.findViewById(btnId);
            b.getLayoutParams().height = isLandscape ? ButtonIds.landscapeHeight : ButtonIds.portraitHeight;
            if (isLandscape) {
                b.setTextSize(12);
                b.getLayoutParams().width = ButtonIds.landscapeWidth;
            }
        }
        for (int btnId : ButtonIds.viewButtonIds) {
            Button b = (Button) mainActivity.findViewById(btnId);
            b.getLayoutParams().height = ButtonIds.viewButtonHeight;
        }
    }

    public static void applyButtonSize(Button b, int viewMode) {
        ensureSizes();
        boolean isLandscape = ThemeUtil.isLandscape(viewMode);
        // Unlike applyButtonSizes, text size 11 is set in both orientations and the width is left
        // alone.
        b.getLayoutParams().height = isLandscape ? ButtonIds.landscapeHeight : ButtonIds.portraitHeight;
        b.setTextSize(11);
    }

    /* =================================== */
    //  Basic "data" accessors
    /* =================================== */

    public static WorkUnit getFirstStamp(TimeEditHost main) {
        // Returns null both when the host has no entries array and when it is empty, otherwise the
        // element at index 0.
        return main.getEntries() != null && main.getEntries().length > 0 ? main.getEntries()[0] : null;
    }


}
