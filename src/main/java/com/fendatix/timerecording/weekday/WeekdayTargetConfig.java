package com.fendatix.timerecording.weekday;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of saving the weekday target times: the domains of the weekdays that no longer have
 * a target of their own, whose dated values are to be deleted.
 */
public final class WeekdayTargetConfig {

	public final List<String> domains = new ArrayList<String>();

}
