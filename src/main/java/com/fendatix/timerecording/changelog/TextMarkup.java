package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.DimenUtil;

public final class TextMarkup {

    /**
     * Helper tags are matched literally and case-sensitively, so {Ae} and {ae} map to different
     * characters.
     */
    private final String[][] umlautReplacements = { // {helper tag, convert to UNICODE}
            {"{Ae}", "\u00c4"},         // "Ä" \u00c4 Uppercase A, umlaut
            {"{Oe}", "\u00d6"},         // "Ö" \u00d6 Uppercase O, umlaut
            {"{Ue}", "\u00dc"},         // "Ü" \u00dc Uppercase U, umlaut
            {"{ae}", "\u00e4"},         // "ä" \u00e4 Lowercase a, umlaut
            {"{oe}", "\u00f6"},         // "ö" \u00f6 Lowercase o, umlaut
            {"{ue}", "\u00fc"},         // "ü" \u00fc Lowercase u, umlaut
    };

    private final String[][] angleQuoteReplacements = {
            {"<<", "\u00ab"},           // <<
            {">>", "\u00bb"},           // >>
    };

    /**
     * Pairs are applied in array order, and String.replace changes every occurrence; the contains
     * check only avoids building a new string when a tag is absent.
     */
    private static String applyReplacements(final String original, final String[][] replacements) {
        String ret = original;
        int len = replacements.length;
        for ( int i=0; i< len; i++ ) {
            String[] tags = replacements[i];
            String oldVal = tags[0];
            String newVal = tags[1];
            if (ret.contains(oldVal)) {
                ret = ret.replace(oldVal, newVal);
            }
        }
        return ret;
    }

    // uppercase umlauts: {Ae} {Oe} {Ue}
    // lowercase umlauts: {ae} {oe} {ue}
    // angle quotes: << >>
    protected final String convert(final String original, boolean includeUmlauts) {
        // Umlaut tags are converted first, and only when requested; angle quotes always are.
        // Example: "<<{Ue}ber>>" becomes "«Über»".
        String s1 = includeUmlauts ? applyReplacements(original, umlautReplacements) : original;
        String s2 = applyReplacements(s1, angleQuoteReplacements);
        return s2;
    }

    public static String convertText(final String original) {
        return new TextMarkup().convert(original, true);
    }

    /**
     * The parameter is inserted before conversion, so markup inside value1 is converted as well.
     */
    public static String formatText(final String fmt, final String value1) {
        return convertText(DimenUtil.formatParam(fmt, value1));
    }

}
