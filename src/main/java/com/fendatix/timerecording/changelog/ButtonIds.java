package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.pro.R;

final class ButtonIds {

    static int counterD;

    static int counterE;

    static int counterF;

    static int counterC;

    /**
     * Ids of the main screen punch buttons, kept in this fixed order.
     */
    static final int[] checkinButtonIds = new int[]
    {
          R.id.mainScreenButtonCheckinNow
        , R.id.mainScreenButtonCheckoutNow
        , R.id.mainScreenButtonCheckinAdd
        , R.id.mainScreenButtonCheckoutAdd
        , R.id.mainScreenButtonTemplate
        , R.id.mainScreenButtonSwitchTask
    };

    /**
     * Ids of the day, week and month view buttons; ReportMenu.showMenu accepts only these three.
     */
    static final int[] viewButtonIds = new int[]
    {
          R.id.mainScreenButtonViewDay
        , R.id.mainScreenButtonViewWeek
        , R.id.mainScreenButtonViewMonth
    };
}
