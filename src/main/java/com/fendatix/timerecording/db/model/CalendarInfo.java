/*
 * Holds one task's stored fields and serves them to task lists and filters through getters that
 * turn null text into "". CategoryDao fills the public fields from a row and writes them back, and
 * flag fields are ints read as booleans. The display label comes from CategoryLabelDialog.labelOf,
 * and the colors come from indexed slots of colorCodes.
 */
package com.fendatix.timerecording.db.model;

import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.prefs.CategoryLabelDialog;
import com.fendatix.timerecording.tasks.model.CategoryItem;

import java.util.Locale;

/**
 * A task, a row of T_CATEGORY_1.
 */
public class CalendarInfo implements CategoryItem, FilterLabel {

	/**
	 * CategoryDao.save treats an id of 0 or below as not stored yet and inserts the task under the
	 * next free id; getId and getCode both return it.
	 */
	public int id;
	public String name;
	public String customer;
	public int sortNr;
	public float hourlyRate;
	/** 1 for an inactive task */
	public int inactive;
	/**
	 * Flags such as unpaid count as set only when exactly 1, so a stored 2 reads as false.
	 */
	public int unpaid;
	public float fixedAmountWorkUnit;
	public float fixedAmountDay;
	public int targetOff;
	public int timeCumulationOff;
	/** percent of the worked time that is counted */
	public float timeAccumulation = 100f;
	public String extra1;
	public String extra2;
	/**
	 * Read by slot: 0 grid, 1 HTML, 2 XLS, 3 chart, 5 grid text, 6 calendar sync.
	 */
	public final ColorCodes colorCodes = new ColorCodes();

	public CalendarInfo() {
	}

	/**
	 * Other fields keep their defaults, so timeAccumulation stays at 100.
	 */
	public CalendarInfo(int id, String name, int sortNr) {
		this.id = id;
		this.name = name;
		this.sortNr = sortNr;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getCode() {
		return id;
	}

	@Override
	public String getName() {
		return name != null ? name : "";
	}

	@Override
	public String getCustomer() {
		return customer != null ? customer : "";
	}

	@Override
	public int getSortNr() {
		return sortNr;
	}

	/** the display name, see getDisplayName */
	@Override
	public String getLabel() {
		return getDisplayName();
	}

	@Override
	public String getShortLabel() {
		return getName();
	}

	public boolean isActive() {
		return inactive == 0;
	}

	public void setActive(boolean active) {
		// Any inactive value other than 0 makes isActive false; this writes only 0 or 1.
		inactive = active ? 0 : 1;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public boolean isUnpaid() {
		return unpaid == 1;
	}

	public boolean isTargetOff() {
		return targetOff == 1;
	}

	public boolean isTimeCumulationOff() {
		return timeCumulationOff == 1;
	}

	public boolean hasHourlyRate() {
		return hourlyRate != 0f;
	}

	public boolean hasFixedAmount() {
		return fixedAmountWorkUnit != 0f || fixedAmountDay != 0f;
	}

	public String getExtra1() {
		return extra1 != null ? extra1 : "";
	}

	public String getExtra2() {
		return extra2 != null ? extra2 : "";
	}

	/**
	 * The customer, or "" when there is none.
	 */
	@Override
	public String getDescription() {
		return customer != null ? customer : "";
	}

	/**
	 * The task as the label setting shows it, see CategoryLabelDialog.labelOf.
	 */
	public String getDisplayName() {
		return CategoryLabelDialog.labelOf(this);
	}

	/**
	 * Name, customer, extra 1 and extra 2, lower case, for the task search.
	 */
	public String[] getSearchFields(Locale locale) {
		// A null field becomes "", so the array always has four entries in this order.
		return new String[] {
				lower(name, locale), lower(customer, locale), lower(extra1, locale), lower(extra2, locale)
		};
	}

	private static String lower(String s, Locale locale) {
		return s != null ? s.toLowerCase(locale) : "";
	}

	public String getColorCodes() {
		return colorCodes.format();
	}

	public void setColorCodes(String stored) {
		// CategoryDao.loadAll passes the stored COLOR_CODES text here, and getColorCodes formats
		// it back for insert and update.
		colorCodes.parse(stored);
	}

	public boolean hasColorCodes() {
		return !colorCodes.isEmpty();
	}

	public String getGridColor() {
		return colorCodes.get(0);
	}

	public String getHtmlColor() {
		return colorCodes.get(1);
	}

	public String getXlsColor() {
		return colorCodes.get(2);
	}

	public String getChartColor() {
		return colorCodes.get(3);
	}

	/** the grid color while the task is still running */
	public String getGridTextColor() {
		return colorCodes.get(5);
	}

	public String getCalSyncColor() {
		return colorCodes.get(6);
	}

}
