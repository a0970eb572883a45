/*
 * Holds shared static values for main screen button handling: four mutable size fields and two
 * fixed id lists, one with the six punch buttons and one with the three day, week and month view
 * buttons.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.pro.R;

final class ButtonIds {

    static int landscapeWidth;

    static int portraitHeight;

    static int landscapeHeight;

    static int viewButtonHeight;

    static final int[] punchButtonIds = new int[]
    {
          R.id.mainScreenButtonCheckinNow
        , R.id.mainScreenButtonCheckoutNow
        , R.id.mainScreenButtonCheckinAdd
        , R.id.mainScreenButtonCheckoutAdd
        , R.id.mainScreenButtonTemplate
        , R.id.mainScreenButtonSwitchTask
    };

    static final int[] viewButtonIds = new int[]
    {
          R.id.mainScreenButtonViewDay
        , R.id.mainScreenButtonViewWeek
        , R.id.mainScreenButtonViewMonth
    };
}
