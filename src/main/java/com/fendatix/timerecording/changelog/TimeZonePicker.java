/*
 * Opens the time zone dialog at one of two levels built from the platform's time zone IDs. Without
 * a current value it lists regions, the part of each ID before the first slash, sorted with five
 * regions moved to the front. With a region it lists that region's IDs, and a tapped region
 * reopens this picker with the region as currentValue.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public final class TimeZonePicker {

    /**
     * Inserting at index 0 in reverse order keeps the given order at the front: the result starts
     * Asia, Australia, Canada, Europe, US, then the rest in their former order. At least five
     * names must be passed; a name not present is skipped.
     */
    private static Collection moveToFront(Collection availableZones, String... zones) {
        Collection<String> results = new ArrayList(availableZones);
        for (int i=4;i>=0;i--) {
            String s = zones[i];
            if (results.contains(s)) {
                results.remove(s);
                ((ArrayList)results).add(0, s);
            }
        }
        return results;
    }

    private static ArrayList zonesInRegion(String region) {
        ArrayList list = new ArrayList();
        for (String s: TimeZone.getAvailableIDs()) {
            // The slash after region keeps out IDs whose first part merely begins with the
            // region's name.
            if (s.startsWith(region+"/")) {
                list.add(s);
            }
        }
        return list;
    }


    public static void showTimeZonePicker(Context ctx, PrefValue prefValue, TextView targetView, String currentValue) {

        /*
         * step 1: region/parent node
         */
        Collection<String> stringSet;

        if (currentValue==null) {
            // IDs without a slash are skipped, and the TreeSet drops duplicate regions and sorts
            // them.
            Set<String> regions = new TreeSet<String>();
            for (String tz: TimeZone.getAvailableIDs()) {
                if (tz.indexOf("/")>=0) {
                    regions.add(tz.split("/")[0]);
                }
            }
            stringSet = moveToFront(regions, "Asia", "Australia", "Canada", "Europe", "US");
        } else {
            stringSet = zonesInRegion(currentValue);
        }
        String[] zones = stringSet.toArray(new String[stringSet.size()]);

        int paddingH = DimenUtil.dpToPx(12f);
        int paddingV = DimenUtil.dpToPx(12f);
        String title = ctx.getString(R.string.prefsTimeZoneLock);
        new TimeZoneDialog(ctx, title, new int[] {R.string.buttonClose}, ctx, paddingH, paddingV, prefValue, targetView, currentValue, zones);
    }

    public static String getDisplayValue(Context ctx, String tz) {
        return tz.length()>0 ? tz : ctx.getString(R.string.commonDisabled);
    }
}
