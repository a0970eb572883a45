/*
 * Maps one-letter column codes to label names. It prefers an extended name when the column key
 * carries flag 4 and that code has one. Both maps are filled together on the first call, so
 * callers need no setup.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.columns.ColumnFlags;

import java.util.HashMap;

public final class ReportColumnLabels {

    /**
     * The main code-to-label table; while it is empty, neither map has been filled yet.
     */
    private static HashMap codeToName = new HashMap();
    /**
     * Alternative names, consulted only when ColumnFlags reports flag 4 on the column key.
     */
    private static HashMap codeToNameExtended = new HashMap();
    
    public static String getLabel(String code, int columnKey) {
        
        // Filling is triggered by the main map being empty, and the extended map is filled in the
        // same block, so the two stay in step.
        if (codeToName.size()==0) {
            
            // labels used when flag 4 is set
            codeToNameExtended.put("a", "totalLabel");
            codeToNameExtended.put("b", "numberOfDays");
            
            codeToName.put("u", "numberOfDays");
            
            codeToName.put("i","amount");
            codeToName.put("h","dailyDelta");
            codeToName.put("s","periodDeltaWeek");
            codeToName.put("t","periodDeltaMonth");
            
            codeToName.put("b","dayname");
            codeToName.put("a","date");
            codeToName.put("c","weeknr");
            codeToName.put("r","period");
            codeToName.put("A","block1Time");
            codeToName.put("B","block1Total");
            codeToName.put("C","block2Time");
            codeToName.put("D","block2Total");
            codeToName.put("E","block3Time");
            codeToName.put("F","block3Total");

            codeToName.put("j","tasks");
            codeToName.put("k","dayComment");
            codeToName.put("n","workunitComment");
            codeToName.put("l","taskTitle");
            codeToName.put("v","taskExtra1");
            codeToName.put("w","taskExtra2");
            codeToName.put("m","customer");

            codeToName.put("G","value1");
            codeToName.put("H","value2");
            codeToName.put("M","value3");
            codeToName.put("N","value4");
            codeToName.put("V","value5");
            codeToName.put("W","value6");
            codeToName.put("q","taskId");

            codeToName.put("x","numUnits");

            codeToName.put("d","timeCheckin");
            codeToName.put("e","timeCheckout");
            codeToName.put("y","timeAverage");
            codeToName.put("g","timeTotal");
            codeToName.put("p","timeDecimal");
            codeToName.put("o","dayTotal");
            codeToName.put("L","dayTotalDecimal");
            codeToName.put("f","break");
            codeToName.put("I","targetTimeDay");
            codeToName.put("O","targetTimeDayAvg");
            codeToName.put("J","targetTimeWeek");
            codeToName.put("K","targetTimeMonth");

            codeToName.put("P","correction");
            codeToName.put("Q","flextime");
            codeToName.put("R","text");

            codeToName.put("S","sortTaskSortnr");
            codeToName.put("T","taskMatrix");
            codeToName.put("U","clientMatrix");
        }
        
        String label;
        // Example: code "a" gives "totalLabel" with flag 4 and "date" without it; "u" with flag 4
        // has no extended entry, so it falls back to "numberOfDays".
        if (ColumnFlags.isSet(columnKey,4) 
                && codeToNameExtended.containsKey(code)
        ) {
            label = (String) codeToNameExtended.get(code);
        }
        else {
            label = (String) codeToName.get(code);
            // An unknown code is returned as its own label, e.g. "z" gives "z", so a non-null code
            // never yields null.
            if (label==null) {
                label=code;
            }
        }
        
        return label;
        
    }
}
