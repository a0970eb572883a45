package com.fendatix.timerecording.util.breaks;

import android.graphics.Color;

import com.fendatix.common.util.StringUtils;

import java.util.List;
import java.util.Set;

// if the input color doesn't match any existing color name, search for a good match
final class SelectedColorResolver {

    final String initialGroup;
    final ColorPickerDialog picker;
    String selectedName;
    boolean isCustomColor;

    /**
     * An exact palette name is kept as is; any other non-empty text is parsed as a color, and an
     * unparsable string throws IllegalArgumentException. Null or empty input leaves no selection
     * and shows the first group.
     */
    public SelectedColorResolver(ColorPickerDialog picker, String original) {
        this.picker = picker;
        // input is a known color name
        if (ColorPalette.colorName(original) != null) {
            selectedName = original;
        // custom color: search for the closest palette color
        } else if (StringUtils.hasText(original)) {
            int col = Color.parseColor(original);
            selectedName = findClosestColorName(col);
            isCustomColor = true;
        }
        // Runs last because it depends on selectedName.
        initialGroup = findGroupOfSelected();
    }


    private String findClosestColorName(int original) {
        // convert input color to its components
        double[] ohsv = new double[3];
        android.support.v4.a.a_2.a(original, ohsv);

        String bestColorName = null;
        double bestColorScore = Double.MAX_VALUE;

        // loop colors, keep the one with the smallest distance
        double[] tmp = new double[3];
        for (String key : (Set<String>) picker.colorGroups.keySet()) {
            for (ColorEntry e : (List<ColorEntry>) picker.colorGroups.get(key)) {
                android.support.v4.a.a_2.a(e.color, tmp);
                double diff = android.support.v4.a.a_2.a(ohsv, tmp);
                double score = Math.abs(diff);
                // Strict comparison keeps the earliest entry on ties; null is returned only when
                // the palette has no entries.
                if (score < bestColorScore) {
                    bestColorName = e.name;
                    bestColorScore = score;
                }
            }
        }
        return bestColorName;
    }

    private String findGroupOfSelected() {
        String k;
        if (selectedName != null) {
            for (Object key : picker.colorGroups.keySet()) {
                k = (String)key;
                for (ColorEntry ce : (List<ColorEntry>) picker.colorGroups.get(key)) {
                    // The first group containing the name wins.
                    if (ce.name.equals(selectedName)) {
                        return k;
                    }
                }
            }
        }
        return picker.firstGroupKey();

    }


}
