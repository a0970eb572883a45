/*
 * Holds the four colors of a shortcut entry, chosen once at construction from the owning builder's
 * dark flag: dark grays with white text, or white and light grays with black text.
 */
package com.fendatix.timerecording;

import android.graphics.Color;

final class WidgetShortcutColors {

    final int normalColor;
    final int pressedColor;
    final int iconBackgroundColor;
    final int textColor;
    final WidgetShortcutBuilder owner;

    private WidgetShortcutColors(WidgetShortcutBuilder builder) {
        this.owner = builder;
        this.normalColor = Color.parseColor(owner.dark ? "#333333" : "#ffffff");
        this.pressedColor = Color.parseColor(owner.dark ? "#4a4a4a": "#e3e3e3");
        this.iconBackgroundColor = Color.parseColor(owner.dark ? "#202020" : "#F5F5F5");
        this.textColor = Color.parseColor(owner.dark ? "#FFFFFF" : "#000000");
    }

    WidgetShortcutColors(WidgetShortcutBuilder builder, byte dummy) {
        // Package constructor called by WidgetShortcutBuilder; the byte argument is not used.
        this(builder);
    }

}
