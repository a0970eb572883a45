/*
 * Reads one stored rule as raw text. The preference at the counter's list key holds the hours and
 * the rate joined by "|", the same format RateRow.getKey produces.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.common.util.StringUtils;

public final class OvertimeRule {

	public final String hoursText;
	public final String rateText;

	public OvertimeRule(int counter) {
		String valueString = OvertimeRules.prefs.getString(OvertimeRules.prefKeys.keyAt(counter), "");
		String[] values = valueString.split("\\|");
		this.hoursText = StringUtils.elementAt(values,0);
		this.rateText = StringUtils.elementAt(values,1);
	}

    /**
     * Any text Float cannot parse yields 0.
     */
    public static float parseFloatOrZero(String v) {
        float fv = 0;
        try {
            fv = Float.parseFloat(v);
        } catch (NumberFormatException e) {
            /* fv = 0 */
        }
        return fv;
    }

}
