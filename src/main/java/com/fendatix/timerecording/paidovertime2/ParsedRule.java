/*
 * Numeric form of a stored rule. Hours become whole seconds, e.g. 40.5 h → 145800 s, and
 * unparsable text becomes 0.
 */
package com.fendatix.timerecording.paidovertime2;

public final class ParsedRule {
    public final float hours;
    public final float rate;
    public final long seconds;
    public ParsedRule(OvertimeRule rule) {
        this.hours = OvertimeRule.parseFloatOrZero(rule.hoursText);
        this.rate = OvertimeRule.parseFloatOrZero(rule.rateText);
        seconds = Math.round(hours * 60 * 60);
    }
	@Override
	public final String toString() {
		return "PaidOtWeekRule ["+hours+"]["+rate+"]";
	}
}
