/*
 * Maps the stored MainScreen.Layout bit mask to layout resources. Bit 1 selects the alternate
 * landscape layout, bit 4 the alternate portrait layout and bit 2 the alternate punch button
 * block. An unset preference reads as 0, which gives all defaults.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

public final class MainScreenLayout {

    /**
     * True when any bit of type is set in the stored value. For example, stored 6 with type 4
     * gives 6 & 4 = 4, so the result is true.
     */
    static boolean hasLayoutFlag(int type)
    {
        return (PrefReader.getInt("MainScreen.Layout", 0) & type)>0;
    }

    public static int layoutForMode(int mode)
    {
        if (ThemeUtil.isLandscape(mode))
        {
            if (hasLayoutFlag(1))
            {
                return R.layout.mainscreen_land_alt;
            }
            else
            {
                return R.layout.mainscreen_land_dflt;
            }
        }
        else
        {
            if (hasLayoutFlag(4))
            {
                return R.layout.mainscreen_port_alt_y;
            }
            else
            {
                return R.layout.mainscreen_port_dflt;
            }
        }
    }

    public static int punchButtonsLayout() {
        if (hasLayoutFlag(2)) {
            return R.layout.main_punch_buttons_port_alt_x;
        }
        return R.layout.main_punch_buttons_port_dflt;
    }

    public static boolean usesPortAltLayout(int mode)
    {
        return ThemeUtil.isPortrait(mode) && hasLayoutFlag(4);
    }
}
