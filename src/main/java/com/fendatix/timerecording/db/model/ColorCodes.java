package com.fendatix.timerecording.db.model;

import java.util.List;

/**
 * A task's color codes, stored in COLOR_CODES as "|"-separated slots: grid, html, xls, chart, the
 * "{client}" flag, tentative grid color, calendar sync.
 */
public final class ColorCodes {

	private String[] values = new String[0];

	public void setValues(List values) {
		this.values = new String[values.size()];
		for (int i = 0; i < this.values.length; i++) {
			Object v = values.get(i);
			this.values[i] = v != null ? v.toString() : "";
		}
	}

	/**
	 * The slot's code, or null when it is empty.
	 */
	public String get(int slot) {
		return slot < values.length && values[slot].length() > 0 ? values[slot] : null;
	}

	public boolean isAppliedToClient() {
		return "{client}".equals(get(4));
	}

	public boolean isEmpty() {
		for (String v : values) {
			if (v.length() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The stored form; null when no slot is set.
	 */
	public String format() {
		return isEmpty() ? null : String.join("|", values);
	}

	public void parse(String stored) {
		values = stored == null || stored.length() == 0 ? new String[0] : stored.split("\\|", -1);
	}

}
