/*
 * Holds one on/off layout choice. It starts from the stored layout bits and is flipped by clicks.
 */
package com.fendatix.timerecording.changelog;

public final class LayoutToggle {

    boolean enabled;

    /**
     * layoutType is one bit of the stored layout mask, and the toggle starts on when that bit is
     * set.
     */
    public LayoutToggle(int layoutType)
    {
        enabled = MainScreenLayout.hasLayoutFlag(layoutType);
    }

    public final void toggle()
    {
        enabled = !enabled;
    }

}
