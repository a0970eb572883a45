/*
 * Builds the overtime table. It chooses a grouper by the based-on preference, then prices each row
 * at the hourly rate preference and sums seconds and amounts over the rows with positive duration.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.period.RepPeriodValues;

import java.util.ArrayList;
import java.util.Collection;

public final class OvertimeSummary {

	private Collection rows;
	private long totalSeconds;
	private double totalAmount;
	
	public OvertimeSummary(ArrayList items, RepPeriodValues values) {
		int calcPer = PdotPrefs.prefCalculatePer.getValue(); 
		int target = PdotPrefs.prefBasedOn.getValue();
		double rate = 0; 
		try {
			rate = Float.parseFloat(PdotPrefs.prefRate.getStringValue());
		}
		catch (NumberFormatException e) {}
		if(target==11) {
			this.rows = new RowGrouper(items, calcPer).group();
		}
		else if (target==12) {
			this.rows = new ItemGrouper(values, calcPer).groupItems();
		}
		else {
			// Any target other than 11 or 12 fails here.
			throw new RuntimeException("invalid overtime target");
		}
		long totalSeconds = 0;
		double totalAmount = 0;
		for (OvertimeRowBase row: (Collection<OvertimeRowBase>)this.rows) {
			if(row.durationSeconds>0) {
				totalSeconds += row.durationSeconds;
				// Seconds are turned into hours before the rate is applied, e.g. 5400 s at rate 20
				// gives 1.5 h × 20 = 30.
				row.amount = row.durationSeconds / 3600.0 * rate;
				totalAmount += row.amount;
			}
			else {
				row.amount = 0;
			}
		}
		this.totalSeconds = totalSeconds;
		this.totalAmount = totalAmount;	
	}

	public final Collection getRows() {
		return rows;
	}

	public final long getTotalSeconds() {
		return totalSeconds;
	}

	public final double getTotalAmount() {
		return totalAmount;
	}

}
