/*
 * Drives one report writer to lay out per-item time totals as a grid: label rows first, then day
 * rows and summary rows in an order set by the options. The constructor copies the item list from
 * the MatrixBuilder, sorts it when a comparator is given, and picks a writer. It uses
 * HtmlReportWriter when export options are present and an on-screen grid writer otherwise. build
 * is the entry point: every row it emits goes through startRow, addCell and endRow on that writer,
 * and it returns the writer's result.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.export.format.XmlHelper;
import com.fendatix.timerecording.export.layout.ReportVariantC;
import com.fendatix.timerecording.export.report.AmountSetting;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.NumberParser;

import java.util.Arrays;
import java.util.HashSet;

public final class ReportBuilder {

    /**
     * Passed as the item of title and corner cells, which belong to no item column.
     */
    private static final FilterLabel nullItem = null;

    final Context context;
	private final MatrixBuilder data;

    final ExportOptions options;
    /**
     * True when export options exist; false means an on-screen grid. Many branches below switch on
     * it.
     */
    final boolean hasFormat;

    final ReportItem mode;
    private final ReportOptions params;
    private final FilterLabel[] items;

    private final TaskFormatter numberFormat;
    final StampFormatter durationFormat;
    private final ReportWriter writer;

    final String newline;

	public ReportBuilder(Context context, MatrixBuilder data, ReportOptions params) {

		this.context = context;
		this.data = data;

		this.options = params.options;
        this.hasFormat = params.options != null;

        this.mode = params.mode;
        this.params = params;
		// Copied into an array so that sorting it leaves data.rows in its own order.
		this.items = data.rows.toArray(new FilterLabel[data.rows.size()]);

		if (params.comparator!=null) {
	        Arrays.sort(items, params.comparator);
		}

		// writer
        if (hasFormat) {
    		// Export output always goes through HtmlReportWriter, with expanded selecting the
    		// transposed grouped layout.
    		this.writer = new HtmlReportWriter(this, params.expanded);
            this.numberFormat = TaskFormatter.forOptions(options);
            this.durationFormat = new StampFormatter(options);
        }
        else {
            // On screen, expanded selects FlatGridWriter and otherwise SectionGridWriter.
            this.writer = params.expanded ?
                    new FlatGridWriter(this) :
                    new SectionGridWriter(this);
            this.numberFormat = TaskFormatter.DEFAULT;
            this.durationFormat = StampFormatter.DEFAULT;
        }

		// CRLF line endings are used for every text format.
		this.newline = "\r\n";
	}


    // totals
	
    private void addSummaryRows() {

      // A) totals

      writer.startRow(3);
      // Each summary row starts with a bold title cell, followed by one cell per item in the
      // sorted item order.
      writer.addCell("totalTitle", context.getString(R.string.commonTotal) ,3 ,true ,nullItem);
      for (FilterLabel item : items) {
          writer.addDurationCell("total", data.totalsByType.get(item.getCode()).millis, true, item);
      }
      writer.endRow();

      // B) percentages

      if (data.grandTotal.millis>0) {
          // The percentage row is skipped when the grand total is zero, which also keeps the
          // division below from dividing by zero.
          writer.startRow(4);
          writer.addCell("percentageTitle", "%" ,3 ,true, nullItem);
          for (FilterLabel item : items) {
              final MatrixTotals tot = data.totalsByType.get(item.getCode());
              double percentage = 100d * ((double)tot.millis/data.grandTotal.millis);
              // Each share is rounded to a whole percent: 90 of 360 minutes gives 25%.
              writer.addCell("percentage", String.valueOf(Math.round(percentage)) + "%" ,5 ,true, item);
          }
          writer.endRow();
      }

      // "amount" section 

      boolean amountCond = hasFormat
          ? AmountSetting.isEnabled()
          : NumberParser.isAmountEnabled();

      // Exports check AmountSetting and on-screen grids check NumberParser to decide whether the
      // amount rows appear.
      if (amountCond) {
  
          // C) amounts

              writer.startRow(5);
              writer.addCell("amountTitle", context.getString(R.string.headerAmountShort), 3, true, nullItem);
              for (FilterLabel item : items) {
                  final MatrixTotals tot = data.totalsByType.get(item.getCode());
                  double amount = tot.amount;
                  Object tmp = writer.addCell("amount", numberFormat.format(amount), 5, true, item);
                  if (hasFormat) {
                      // This cast holds because, with hasFormat, the writer is HtmlReportWriter,
                      // whose addCell returns a ReportCell; the on-screen writers return
                      // TextViews.
                      ReportCell cell = (ReportCell)tmp;
                      cell.style = 1;
                      cell.amountValue = amount;
                  }
              }
              writer.endRow();

          // D) percentages of amounts

          if (data.grandTotal.amount>0 && AmountPercentage.setting.isChecked()) {

              // Amount shares appear only when the grand amount is positive and the
              // AmountPercentage setting is checked.
              writer.startRow(6);
              writer.addCell("amountPercentageTitle", AmountPercentage.getLabel(context), 3, true, nullItem);
              for (FilterLabel item : items) {
                  final MatrixTotals tot = data.totalsByType.get(item.getCode());
                  // For example, an amount of 50 out of a 200 total gives 25%.
                  double percentage = 100d * (tot.amount/data.grandTotal.amount);
                  writer.addCell("amountPercentage", String.valueOf(Math.round(percentage)) + "%" ,5 ,true ,item);
              }
              writer.endRow();
          }
      }
    }

	
	public final Object build() {

        // Report type 4 in an export can add customer and extra columns. Type 8 makes empty task
        // labels read as no customer.
        final boolean addExtra = hasFormat && mode.type==4;
	    final boolean customer = hasFormat && mode.type==8;
        // Only CSV output quotes the task labels.
        final boolean labeled = options!=null && options.isCsv;

		// B-1) add column label rows: customer and extras, then task

        if (addExtra) {
            final ReportVariantC variant = new ReportVariantC(mode);
            if (variant.customerColumn().isChecked()) {
                final String title = "customer";
                // Label rows come in a fixed order: customer, extra1, extra2, then task.
                addLabelRows(1, title, new CustomerLabelSource(ReportBuilder.this));
            }
            if (variant.extra1Column().isChecked()) {
                final String title = "extra1";
                addLabelRows(8, title, new ExtraOneLabelSource(ReportBuilder.this));
            }
            if (variant.extra2Column().isChecked()) {
                final String title = "extra2";
                addLabelRows(9, title, new ExtraTwoLabelSource(ReportBuilder.this));
            }
        }

        final String title = "task";;
		addLabelRows(2, title, new TaskLabelSource(ReportBuilder.this, customer, labeled));

		// B-2) process DAYS
		// option a - daily rows first, totals at end
		// option b - totals first, daily rows at end
		
		if (hasFormat) {
		    // reversed puts the summary rows ahead of the day rows.
		    if (params.reversed) {
	            addSummaryRows();
	            addDayRows();
            }
            else {
                addDayRows();
                addSummaryRows();
            }

		}
		else {
		    if (!hasFormat) {
		        // On screen the summary always comes first. The footer and day rows follow only
		        // when data.isSingleItem is false.
		        addSummaryRows();
                if (!data.isSingleItem) {
                    // The footer goes between the summary and the day rows. Only SectionGridWriter
                    // draws anything for it; the base version does nothing.
                    writer.addFooter();
                    addDayRows();
                }
		    }
		}
        return writer.result();
	}

    /**
     * Writes one label row: an empty corner cell, then each item's label taken from source. XML
     * cells get an id attribute from the item code and escaped text. HTML cells get escaped bold
     * text. Other export formats and on-screen grids get raw bold text with alignment 1.
     */
    private void addLabelRows(final int rowId, final String title, final CellLabelSource source) {
        writer.startRow(rowId);
        writer.addCell("empty", "", 3, false, nullItem);
        for (FilterLabel item : items) {
            String label = source.getLabel(item);
            if (hasFormat) {
                if (options.isXml) {
                    String id = XmlHelper.withAttribute(title, "id", Integer.toString(item.getCode()));
                    writer.addCell(id, XmlHelper.escape(label), 0, false, item);
                }
                else if (options.isHtml) {
                    writer.addCell(null, XmlHelper.escape(label), 0, true, item);
                }
                else {
                    writer.addCell(null, label, 1, true, item);
                }
            }
            else {
                writer.addCell(null, label, 1, true, item);
            }  
        }
        writer.endRow();
    }

    private void addDayRows() {
        // Day suffixes are used only on screen, and only when DateFormatter provides them.
        // seenKeys records each suffix already shown.
        final boolean day = !hasFormat && DateFormatter.hasDaySuffix();
        HashSet seenKeys = null;
        if (day) {
            seenKeys = new HashSet();
        }
        for (String dayKey : data.dayKeys) {
            writer.startRow(7);
            String cellDate = data.dateLabels.get(dayKey);
            if (day) {
                // the suffix is only appended on its first occurrence
                String rawDate = DateFormatter.daySuffix(data.dateObjects.get(dayKey));
                if (!seenKeys.contains(rawDate)) {
                    seenKeys.add(rawDate);
                    cellDate += " " + rawDate;
                }
            }
            Object tmpCell = writer.addCell("day" ,cellDate ,3  ,true  ,nullItem);
            Category dayInfo = data.dateObjects.get(dayKey);
            // Only export cells are ReportCells, so dayInfo is attached only there.
            if (hasFormat) {
                ((ReportCell)tmpCell).dayInfo = dayInfo;
            }
            for (FilterLabel item : items) {
                // Day totals are keyed as the day key, an underscore and the item code, so code 7
                // on day key d looks up d_7. A day without that entry gets an empty cell.
                String lKey = dayKey + "_" + item.getCode();
                if (data.totalsByKey.containsKey(lKey)) {
                    MatrixTotals tot = data.totalsByKey.get(lKey);
                    writer.addDurationCell("total", tot.millis, false, item);
                }
                else {
                    writer.addCell("total", "", 3, false, item);
                }
            }
            writer.endRow();
        }
    }

}
