/*
 * Represents a date range of one view type: 1 is a day, 2 a week, 3 a reporting period and 4 the
 * main day view. The bounds run from start up to but not including end. The private constructor
 * normalizes the given date and derives the bounds; type 3 takes its bounds from rangeOf, which
 * reads settings to choose week-based periods, semi-monthly halves or months starting on a set
 * day. getBounds yields the strings in the order that sqlRange's two placeholders expect.
 * CurrentDay.filterFor builds type 4 filters through create.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.generic.exception.DGException;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RepPeriodWeek;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.WeekUtil;

final public class Filter {

	final public int type;
	final public Category start, end;
	/**
	 * Free value set and read by callers; nothing in this class reads it.
	 */
	private int tag;
	
	/**
	 * Set only for type 3, to the date passed in before normalizing; it stays null for other types
	 * and in the other constructors.
	 */
	public Category origin;
	
	/**
	 * The type must be assigned first, because the is* checks read it. Types 1 and 4 cover one day
	 * and type 2 the week holding the date. Any other type throws DGException.
	 */
	private Filter(int type, Category d) {
		this.type = type;
		Category s = d.normalized();
		Category e = null;
		if (isDayLike())  {
			e = DateUtil.addDays(s, 1);
		}
		else if (isWeek()) {
			s = DateUtil.startOfWeek(s);
			e = DateUtil.addWeeks(s, 1);
		}
		else if (isMonth()) {
			Category[] range = rangeOf(s);
			s = range[0];
			e = range[1];
			origin = d;
		}
		else {
			throw new DGException("invalid view type ["+type+"]");
		}
		start = s;
		end = e;
	}

	/**
	 * In week mode with startWeekDay 4 and weekIndex 2, start moves back two weeks and end is
	 * start plus four weeks. Without week numbers, end is the day after the current week and start
	 * lies startWeekDay weeks before it.
	 */
	public static Category[] rangeOf(Category s) {
		Category[] r;
		if (WeekUtil.useWeekSystem()) {
			final int startWeekDay = WeekUtil.weekStartOffset(AppSettings.monthViewOption.getValue());
			s = DateUtil.startOfWeek(s); // shift to start of week
			if (startWeekDay > 1 && RepPeriodWeek.hasWeekNumber()) {
				boolean first = PrefReader.getInt("RepPeriod.week.weeknr") == 0;
				if (!first) {
					int index = RepPeriodWeek.weekIndex(s,startWeekDay);
					if (index > 0) {
						s = DateUtil.addWeeks(s,-1*index);
					}
				}
				Category e = DateUtil.addWeeks(s, startWeekDay);
				r = new Category[]{s,e};
			}
			else {
				Category e = DateUtil.addDays(s, 7);
				r = new Category[]{DateUtil.addWeeks(e, startWeekDay*-1),e};
			}
		}
		else if (RepPeriodWeek.isWeekMode()) {
			// semi monthly
			int theDay = s.toDateTime().getDayOfMonth();
			// With the defaults 1 and 16, the 10th gives [1st, 16th) and the 20th gives [16th, 1st
			// of next month). With 5 and 20, the 3rd lands in the else branch and is moved back a
			// month to [20th of last month, 5th).
			Category monthStart = DateUtil.startOfMonth(s); // shift to start of month
			int mid1 = PrefReader.getInt("RepPeriod.semi.first",1);
			int mid2 = PrefReader.getInt("RepPeriod.semi.second",16);
			Category e;
			if (theDay >= mid1 && theDay < mid2) {
				s = DateUtil.addDays(monthStart, mid1-1);
				e = DateUtil.addDays(monthStart, mid2-1);
			}
			else {
				s = DateUtil.addDays(monthStart, mid2-1);
				e = DateUtil.addMonths(monthStart, 1);
				e = DateUtil.addDays(e, mid1-1);
				if (theDay < mid2) {
					// previous
					s = DateUtil.addMonths(s, -1);
					e = DateUtil.addMonths(e, -1);
				}
			}
			r = new Category[]{s,e};
		}
		else {
			// With first day 15, the 10th of March gives [15 Feb, 15 Mar) and the 20th gives [15
			// Mar, 15 Apr); a value of 1 or less keeps calendar months.
			int startMonthDay = AppSettings.firstDayOfMonth.getValue();
			Category monthStart = DateUtil.startOfMonth(s);
			Category e = DateUtil.addMonths(monthStart, 1);
			if (startMonthDay>1) {
				if (s.toDateTime().getDayOfMonth()<startMonthDay) {
					monthStart = DateUtil.addMonths(monthStart,-1);
					e = DateUtil.addMonths(e,-1);
				}
				monthStart = DateUtil.addDays(monthStart, startMonthDay - 1);
				e = DateUtil.addDays(e, startMonthDay - 1);
			}
			r = new Category[]{monthStart,e};
		}
		return r;
	}
	
	/**
	 * Only type 1 gets a new end; every other type keeps the other filter's end. Origin and tag
	 * are not copied.
	 */
	public Filter(Filter other, Category s) {
		this.type = other.type;
		this.start = s;
		if (this.type == 1) {
			end = DateUtil.addDays(this.start, 1);
		}
		else {
			end = other.end;
		}
	}

	/**
	 * The bounds are stored as given, without normalizing or checking the type.
	 */
	public Filter(int type, Category start, Category end) {
		this.type = type;
		this.start = start;
		this.end = end;
	}

	public final boolean isDay() {
		return type == 1;
	}

	public final boolean isWeek() {
		return type == 2;
	}

	public final boolean isMonth() {
		return type == 3;
	}

	public final boolean isMain() {
		return type == 4;
	}

	public final boolean isDayLike() {
		return type == 4 || type == 1;
	}

	public final String[] getBounds() {
		return toStrings(start, end);
	}

	public static String[] toStrings(Category start, Category end) {
		return new String[]{start.toString(),end.toString()};
	}

	public final String getTitle() {
		return WeekdayNames.nameOf(start)
				+" "+DateFormatter.formatDate(start,true);
	}

	/**
	 * Because end is exclusive, the last day shown is end minus one day.
	 */
	public final String getRangeText() {
		final String txt;
		if (type==1 || type==4) {
			txt = getTitle();
		}
		else {
			txt = DateFormatter.formatShort(start)
					+" - "
					+DateFormatter.formatShort(DateUtil.addDays(end, -1));
		}
		return txt;
	}
	
	public final String formatAt(int position) {
		return format(start, position);
	}
	
	public static String format(Category cat, int position) {
		return WeekdayNames.nameOf(cat)
				+" "+DateFormatter.formatDate(cat)
				+" "+DimenUtil.getString(position);
	}

	@Override
	final public String toString() {
		return new StringBuilder("Filter{")
			.append(start.toString())
			.append("}{")
			.append(end.toString())
			.append("}{")
			.append(isDay() ? "D" : isWeek() ? "W" : isMonth() ? "M" : isMain() ? "MAIN" : "???")
			.append("}")
			.toString();
	}

	/**
	 * Only type 1 can be today; type 4 always returns false here.
	 */
	public final boolean isToday() {
		return !isDay() ? false : CurrentDay.isCurrentDay(start);
	}

	public final int getDayCount () {
		return DateUtil.daysBetween(end, start);
	}
	
	public static Filter create(int type, Category cat) {
		return new Filter(type, cat);
	}
	
	/**
	 * Half-open comparison that matches start inclusive and end exclusive.
	 */
	public static String sqlRange(String col) {
		return col+">=? and "+col+"<?";
	}
	
	public final void setTag(int i) {
		tag = i;
	}

	public final int getTag() {
		return tag;
	}
	
	/**
	 * Returns false if either argument is null, even when both are. Tag and origin are ignored.
	 */
	public static boolean isEqualTo(Filter f1, Filter f2) {
		return (f1 != null && f2 != null)
				&& f1.type == f2.type
				&& f1.start.equals(f2.start)
				&& f1.end.equals(f2.end);
	}

	/**
	 * The given range must lie within this filter, with both ends compared inclusively.
	 */
	public final boolean matches(Category start, Category end) {
		return this.start.isOnOrBefore(start)
			&& this.end.isOnOrAfter(end);
	}

}
