/*
 * Aggregates the booking segments of a date range into a matrix of totals by day and column, then
 * builds its table. The constructor takes task refs from SummaryCalculator and stores each day's
 * date and label. It adds every segment into four totals: per day and column, per column, per day,
 * and grand. Breaks add no time to the last two. mirrorTotals then exposes the day and grand
 * totals as column -1, and buildHeaderItems keeps only the columns that occurred. ColumnComparator
 * reads totalsByType, and buildTable hands the filled builder to ReportBuilder.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;
import android.widget.TableLayout;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.export.dates.LongDateFormat;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MatrixBuilder {
	
	private final Context context;
	public final boolean isSingleItem;
	/**
	 * Task refs from SummaryCalculator; refs with a count of zero or less add no day, label or
	 * total.
	 */
	public final ArrayList entries;
	private final OptionProvider optionProvider;
	
	public final ArrayList<FilterLabel> rows;
	
	/**
	 * Totals per column id; after mirrorTotals, key -1 holds the very grandTotal object.
	 */
	public final HashMap<Integer, MatrixTotals> totalsByType = new HashMap<>();
	/**
	 * Totals per day and column, keyed by keyOf; the key for column -1 maps to the same object as
	 * that day's totalsByItem entry.
	 */
	public final HashMap<String, MatrixTotals> totalsByKey = new HashMap<>();
	public final HashMap<String, MatrixTotals> totalsByItem = new HashMap<>();
	public final MatrixTotals grandTotal = new MatrixTotals();
	/**
	 * Day keys in the order first seen, without duplicates.
	 */
	public final ArrayList<String> dayKeys = new ArrayList<>();
	public final HashSet typeIds = new HashSet();
	
	public final HashMap<String, Category> dateObjects = new HashMap<>();
	public final HashMap<String, String> dateLabels = new HashMap<>();
	
	public MatrixBuilder(Context context, Category start, Category end, boolean addNames, SummaryOptions filter, OptionProvider optionProvider) {
		this.context = context;
		this.optionProvider = optionProvider;
		// True when start equals end moved back by one via DateUtil.addDays.
		this.isSingleItem = start.equals( DateUtil.addDays(end, -1) );
		this.entries = SummaryCalculator.calculateEntries(start, end, filter);
		
		final boolean longYear = LongDateFormat.isEnabled();
		
		for (Object e : entries) {
			TaskRef taskRef = (TaskRef)e;
			if (taskRef.getCount()<=0) {
				continue;
			}
			
			// The year-month-day key is shared by dateObjects, dateLabels, dayKeys and the totals
			// maps.
			String dayKey = taskRef.getDate().format("%Y-%m-%d");
			String label;
			
			// With addNames the label is a long date, using the long-year format when it is
			// enabled. Otherwise it is a short date followed by the weekday name.
			if (addNames) {
				label = longYear
					? LongDateFormat.format(taskRef.getDate())
					: DateFormatter.formatLong(taskRef.getDate());
			}
			else {
				label  = DateFormatter.format( taskRef.getDate() ) + " " + WeekdayNames.of(taskRef.getDate());
			}
			
			this.dateObjects.put(dayKey, taskRef.getDate()); 
			this.dateLabels.put(dayKey, label); 
			
			for (BookingSegment entry : (List<BookingSegment>) taskRef.getTask().getSegments()) {
				int type = optionProvider.idOf(entry);
				long millis = entry.getDuration();
				// When amounts are disabled, every amount stays 0, so sort mode 2 leaves all
				// columns equal.
				double amount = NumberParser.isAmountEnabled() ? entry.getAmount() : 0;
				
				SummaryValue rate1,rate2,rate3,rate4,rate5,rate6;
					rate1 = entry.getStartSlot();
					rate2 = entry.getRecordType();
					rate3 = entry.getExtraField1();
					rate4 = entry.getExtraField2();
					rate5 = entry.getExtraField3();
					rate6 = entry.getExtraField4();
				
				boolean isBreak = CategoryUtil.isBreakCategory(entry.refId);
				// ArrayList.contains keeps the first-seen order without duplicates, at a linear
				// cost for each segment.
				if (!this.dayKeys.contains(dayKey)) this.dayKeys.add(dayKey);
				typeIds.add(type);
				
				String indexKey = keyOf(dayKey,type);
				MatrixTotals indexTotals = getOrCreate(indexKey,this.totalsByKey);
				accumulate(indexTotals,millis,amount,rate1,rate2,rate3,rate4,rate5,rate6,entry);
				
				MatrixTotals typeTotals = getOrCreate((Integer)type,this.totalsByType);
				accumulate(typeTotals,millis,amount,rate1,rate2,rate3,rate4,rate5,rate6,entry);
				
				MatrixTotals dayTotal = getOrCreate((String)dayKey,this.totalsByItem);
				// Break segments add their amount and count to the day and grand totals but zero
				// time, while the cell and column totals keep the time.
				accumulate(dayTotal, isBreak?0:millis, amount, rate1, rate2, rate3, rate4, rate5, rate6, entry);
				
				accumulate(grandTotal, isBreak?0:millis, amount, rate1, rate2, rate3, rate4, rate5, rate6, entry);		

				// Non-blank notes are collected on the cell totals, and the day total takes the
				// task ref's name; the last segment of a day sets that name.
				if (addNames) {
					String name = entry.getEntry().note;
					if (name!=null && name.trim().length()>0) {
						indexTotals.addName(name);
					}
					dayTotal.label = taskRef.getName();
				}
			}
		}
		
		mirrorTotals();
		
		rows = buildHeaderItems();
	}
	
	/**
	 * Creates a zeroed MatrixTotals the first time a key is seen, so later calls add into the same
	 * object.
	 */
	private static MatrixTotals getOrCreate(Object key, Map map) {
		if (!map.containsKey(key)) {
			map.put(key, new MatrixTotals());
		}
		return (MatrixTotals)map.get(key);
	}
	
	/**
	 * Example: type 7 gives the day key followed by "_7", and type -1 gives that day's
	 * total-column key.
	 */
	public static String keyOf(String dayKey, int type) {
		return dayKey + "_" + type;
	}
	
	private static void accumulate(MatrixTotals totals, 
		long millis, double amount,
		SummaryValue rate1,SummaryValue rate2,SummaryValue rate3,SummaryValue rate4,SummaryValue rate5,SummaryValue rate6,
		BookingSegment entry) {
		totals.millis += millis;
		totals.amount += amount;
		// count rises by one for each segment, whatever its time or amount.
		totals.count++;
	
		totals.sum1.add(rate1);
		totals.sum2.add(rate2);
		totals.sum3.add(rate3);
		totals.sum4.add(rate4);
		totals.sum5.add(rate5);
		totals.sum6.add(rate6);
		
		// Keeps the segment itself, so each total lists the segments that built it.
		totals.rows.add(entry);
	}

	// day totals double as the "-1" (total) column, the grand total as its type total
	private void mirrorTotals() {
		// Adds -1 to the column ids. It then stores the existing MatrixTotals objects under the -1
		// keys rather than copies, so each day's total cell and the grand total share state with
		// totalsByItem and grandTotal.
		typeIds.add(-1);
		Iterator iterator = totalsByItem.keySet().iterator();
		while (iterator.hasNext() ) {
			String dayKey = (String) iterator.next();
			String indexKey = MatrixBuilder.keyOf(dayKey, -1);
			totalsByKey.put(indexKey, totalsByItem.get(dayKey));
		}
		totalsByType.put(-1, grandTotal);
	}

	private ArrayList buildHeaderItems() {
		ArrayList categories = new ArrayList();
		ArrayList options = optionProvider.options(this.context);
		for (Object o : options) {
			FilterLabel label = (FilterLabel)o;
	    	if (this.typeIds.contains(label.getCode())) {
	    		categories.add(label);
	    	}
	    }
		
		
		// A first label with code 0 is moved behind the other chosen labels. The rest keep the
		// provider's order, and the total label is appended after all of them.
		if (categories.size()>0 && ((FilterLabel)categories.get(0)).getCode()==0) {
			categories.add(categories.get(0));
			categories.remove(0);
		}
		
		categories.add( optionProvider.fromText(DimenUtil.getString(R.string.commonTotal).toUpperCase()) );
		return categories;
	}
	
	public final Comparator comparatorFor(int type) {
		// Mode 0 returns null, meaning no column sorting. Any other value builds a
		// ColumnComparator, which sorts only for 1 and 2.
		return type==0 ? null : new ColumnComparator(this,type); 
	}
	
	public final TableLayout buildTable(boolean isFlipped, Comparator columnSorter) {
		ReportOptions options = new ReportOptions(isFlipped, columnSorter); 
		ReportBuilder builder = new ReportBuilder(context, this, options); 
		return (TableLayout) builder.build();
	}
	

	/**
	 * The label names the default order in the sort menu: customers A-Z when sortByCustomer is
	 * true, otherwise the task order.
	 */
	public static OptionList createOrderingMenu(Context context, boolean sortByCustomer) {
		String label =  sortByCustomer
				? context.getString(R.string.commonCustomer) + " A-Z"
				: context.getString(R.string.commonTask);
		return new SortMenu(context,label);		
	}	
}
