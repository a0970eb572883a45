/*
 * Drives one report export from settings to output. The constructor fixes the report definition,
 * date range (start inclusive, end exclusive), filter and format options; startExport checks the
 * reports directory, then runs runExport directly for standalone formats or through ExportTask.
 * runExport either fills an in-memory ReportContent or writes a file, trying the reports directory
 * first and the temp directory after an IOException. exportToFile wraps format-specific header and
 * footer output around exportByType, which picks the report class by exportType and passes it this
 * Exporter. The writer field is shared state: runExport sets it, and getOutputFile, getWriter and
 * ExportTask.onSuccess read it afterwards.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.Context;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.FileUtils;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.changelog.report.parts.PartInfo;
import com.fendatix.timerecording.export.filter.FilterInfoProvider;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.model.FileNames;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.reports.DynamicListSettings;
import com.fendatix.timerecording.export.reports.DynamicMatrixSettings;
import com.fendatix.timerecording.export.reports.GroupHeader;
import com.fendatix.timerecording.export.reports.GroupedReport;
import com.fendatix.timerecording.export.reports.ListReport;
import com.fendatix.timerecording.export.reports.MatrixReport;
import com.fendatix.timerecording.export.reports.PeriodReport;
import com.fendatix.timerecording.export.reports.RangeReport;
import com.fendatix.timerecording.export.reports.ReportSettings;
import com.fendatix.timerecording.export.reports.SummaryReport;
import com.fendatix.timerecording.export.reports.TableReport;
import com.fendatix.timerecording.export.writer.ExportInfo;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.export.writer.FileSectionWriter;
import com.fendatix.timerecording.export.writer.ReportContent;
import com.fendatix.timerecording.export.writer.ReportLine;
import com.fendatix.timerecording.export.writer.SectionWriter;
import com.fendatix.timerecording.export.writer.TagWriter;
import com.fendatix.timerecording.export.writer.TitledSectionWriter;
import com.fendatix.timerecording.export.format.XmlHelper;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.grid.CustomerOptionProvider;
import com.fendatix.timerecording.grid.MatrixBuilder;
import com.fendatix.timerecording.grid.MatrixRow;
import com.fendatix.timerecording.grid.MatrixTotals;
import com.fendatix.timerecording.grid.OptionProvider;
import com.fendatix.timerecording.grid.ReportBuilder;
import com.fendatix.timerecording.grid.ReportCell;
import com.fendatix.timerecording.grid.ReportOptions;
import com.fendatix.timerecording.grid.TaskOptionProvider;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.DirectoryResolver;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Export Controller
 *
 */
public final class Exporter {

	/** custom file name (without extension), used instead of the generated one */
	public String fileNamePrefix;
	/** first header text line */
	public String headerText1;
	/** footer text; empty = skipped */
	public String footerText;
	/** second header text line */
	public String headerText2;

	public ExportExtras extras;

	public final ItemCollector output = new ItemCollector();

	/**
	 * The Android "Context" as usual
	 */
	public final Context context;

	/**
	 * Decided once from the host at construction and passed to ReportContent only on the in-memory
	 * path.
	 */
	private final boolean includeDetails;

	/**
	 * Report definition
	 */
	public final ReportItem settings;
	/**
	 * The type of report, taken from {@link ReportItem#type}
	 */
	public final int exportType;

	/** first day of the export */
	public final Category startDate;
	/**
	 * end date, excluded
	 * @see #dayBeforeEnd
	 */
	public final Category endDate;
	/** last day included (end date minus one day) */
	public final Category dayBeforeEnd;

	/**
	 * Filter settings
	 */
	public final SummaryOptions filter;

	/**
	 * Export format options
	 */
	public final ExportOptions fileNamer;

	/**
	 * Optional part info appended to the changelog type label
	 */
	public PartInfo partInfo;

	/** writer of the current export */
	ExportWriter writer;

	/** optional additional filter info */ 
	private final FilterInfoProvider filterInfoProvider;

	/**
	 * Set only for in-memory exports with a non-null host; it feeds ReportContent and the result
	 * dialog, and stays null otherwise.
	 */
	AsOfDateHandler reportConfig;
	/**
	 * Reruns the export, set when the export is not written to a file
	 */
	ItemSupplier exportSource;

	/** only set for document formats */
	private final ExportTemplate labelFormatter;

	/**
	 * dayBeforeEnd turns the exclusive end into the last included day, and labelFormatter exists
	 * only for document formats, so every applyPlaceholders call below depends on the format
	 * having been a document format here.
	 */
	public Exporter(Context context, TimeEditHost host, ReportItem settings
		, Category startDate, Category endDate
		, SummaryOptions filter, ExportOptions fileNamer, FilterInfoProvider filterInfoProvider
		) {
		this.context = context;
		this.includeDetails = ReportLauncher.includeDetails(host);
		this.settings = settings;
		this.exportType = settings.type;
		this.startDate = startDate;
		this.endDate = endDate;
		// E.g. an end of the 8th gives a last included day of the 7th; this value is used for
		// labels, file names and the XML range.
		this.dayBeforeEnd = DateUtil.addDays(endDate, -1);
		this.filter = filter;
		this.fileNamer = fileNamer;
		this.labelFormatter = fileNamer.isDocumentFormat() ? new ExportTemplate(context,startDate,dayBeforeEnd,fileNamer) : null;
		this.filterInfoProvider = filterInfoProvider;
		// In-memory exports need a host; without one, reportConfig and exportSource stay null.
		if (fileNamer.isOther && host!=null) {
			reportConfig = new AsOfDateHandler(host.getActivity(), host);
			exportSource = new ExportRunner(this);
		}
	}

	/**
	 * main method = export function 
	 */
	public final void startExport(final Activity activity) {
		// Returns silently when the reports directory can't be made ready; nothing is written and
		// no task is created.
		if (StorageChecker.ensureReportsDir(context)==false) {
			return;
		}
		// Standalone runs finish on the caller's thread and their result is discarded; otherwise
		// ExportTask calls runExport from runInBackground and acts on the result in onSuccess.
		if (this.fileNamer.standalone) {
			this.runExport();
		} else {
			new ExportTask(this,context,activity);
		}
	}
	/**
	 * Synchronized because ExportTask and ExportRunner can both call it, and each run replaces the
	 * shared writer field. Returns the ReportContent for in-memory exports and null after writing
	 * a file.
	 */
	final synchronized Object runExport() {
		if (this.fileNamer.isOther) {
			// In-memory path: the writer gets no output file and collects into rep, which is
			// returned for display.
			ReportContent rep = new ReportContent(context,reportConfig,includeDetails);
			this.writer = new ExportWriter(context,settings,fileNamer,null,rep);
			this.exportByType();
			return rep;
		}
		try {
			return exportToFile(Directories.reportsDir(context));
		} catch (Exception e) {
			// Only an IOException triggers a second attempt in the temp directory; any other
			// exception, or one from the retry, which replaces the first, is wrapped in
			// DGException.
			if (e instanceof IOException){
				try {
					return exportToFile(DirectoryResolver.ensureTmpDir(context));
				} catch (Exception e1) {e=e1;}
			}
			throw new DGException(e);
		}
	}

	private Object exportToFile(File folder) throws jxl.write.WriteException, IOException{

		/**
		 * delete old files within the export folder
		 */
		long minModify = System.currentTimeMillis() - 1000L*86400*28;  // 28 days
		// Before each file export, files that the filter accepts for this cutoff are removed from
		// the target folder; the emptiness check skips the loop when none match.
		File[] oldFiles = folder.listFiles(new ExportFileFilter(minModify));
		if (ArrayUtils.isNotEmpty(oldFiles)) {
			for (File old : oldFiles) {
				FileUtils.delete(old);
			}
		}

		/**
		 * write new file
		 */
		String fname = buildBaseFileName();
		File outfile = new File(folder,fname);
		// An existing file of the same name is deleted first, so the new export never mixes with
		// old content.
		FileUtils.delete(outfile);
		// Binary formats write through a SectionWriter, XLS with a title taken from the app name;
		// text formats stream through a FileOutputStream.
		boolean binaryFormat = fileNamer.isBinaryFormat();
		ExportWriter exportWriter;
		if (binaryFormat) {
			SectionWriter sections = null;
			if (fileNamer.isXls) {
				sections = new TitledSectionWriter(outfile,context.getString(R.string.app_name));
			} else if (fileNamer.isPdf) {
				sections = new FileSectionWriter(outfile);
			}
			exportWriter = new ExportWriter(context,settings,fileNamer,outfile,sections);
		} else {
			FileOutputStream fos = new FileOutputStream(outfile);
			exportWriter = new ExportWriter(context,settings,fileNamer,fos,outfile);
		}
		// Assigned before the try so the finally block can always close it.
		this.writer = exportWriter;

		try {
			if (fileNamer.isXml) {
				// XML layout: a timerecording root with an exportinfo element first; the root is
				// closed only after the main content.
				this.writer.tags.writeRaw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				this.writer.tags.openTag("timerecording");
				this.writer.tags.openTag("exportinfo");

				ExportInfo info = new ExportInfo();
				XmlHelper.setAttribute(info.attributes, "type", Integer.toString(exportType));
				info.put("exportfrom", startDate.format("%Y-%m-%d"));
				info.put("exportto", dayBeforeEnd.format("%Y-%m-%d"));
				info.put("deviceid", PackageUtils.deviceId(context));
				// Written from the preference, not from the fileNamePrefix field.
				info.put("fnamePrefix", ExportPrefs.fileNamePrefix.getString());

				this.writer.writeInfo(info.attributes);
				this.writer.tags.closeTag("exportinfo");
			} else if (fileNamer.isHtml) {
				this.writer.tags.openBlock("html");
				this.writer.tags.openBlock("head");
				String charset = ExportPrefs.charset.getString();
				// The meta tag declares the charset set in the preferences.
				this.writer.tags.writeRaw("<meta http-equiv=\"Content-Type\" content=\"text/html; charset="+charset+"\">");
				TagWriter tags = this.writer.tags;
				int fontSize = ExportPrefs.fontSize.getInt();
				boolean defaultTableStyle = ExportPrefs.defaultTableStyle.isEnabled();
				// A style block is written only when needed, e.g. font size 12 with the default
				// table style kept writes just the font-size rule.
				if (fontSize!=0 || defaultTableStyle==false) {
					tags.writeRaw("<style type=\"text/css\">");
					if (fontSize!=0) {
						tags.writeRaw("  body, td {font-size: "+fontSize+"px;}");
					}
					if (defaultTableStyle==false) {
						tags.writeRaw("  table {border-collapse: collapse;}");
						tags.writeRaw("  td {padding-left: 2px; padding-right: 2px; padding-top: 2px; padding-bottom: 2px;}");
					}
					tags.writeRaw("</style>");
				}
				this.writer.tags.closeBlock("head");
				this.writer.tags.openBlock("body");
				// Header order: the two placeholder preference lines, the two custom header texts,
				// then the escaped filter text if the summary is enabled.
				if (ExportTemplate.hasText(ExportPrefs.headerItem1)) {
					this.writer.tags.writeRaw("<b>"+this.labelFormatter.applyPlaceholders(ExportPrefs.headerItem1)+"</b><br/>");
				}
				if (ExportTemplate.hasText(ExportPrefs.headerItem2)) {
					this.writer.tags.writeRaw("<b>"+this.labelFormatter.applyPlaceholders(ExportPrefs.headerItem2)+"</b><br/>");
				}
				if (StringUtils.isNotEmpty(this.headerText1)) {
					this.writer.tags.writeRaw("<b>"+ExportTemplate.replaceLineBreaks(fileNamer, this.headerText1)+"</b><br/>");
				}
				if (StringUtils.isNotEmpty(this.headerText2)) {
					this.writer.tags.writeRaw("<b>"+ExportTemplate.replaceLineBreaks(fileNamer, this.headerText2)+"</b><br/>");
				}
				if (ExportPrefs.includeSummary.isEnabled()) {
					String filterText = this.getFilterText(true);
					if (StringUtils.isNotEmpty(filterText)) {
						this.writer.tags.writeRaw("<b>"+XmlHelper.escape(filterText) + "</b><br/>");
					}
				}
				this.writer.tags.writeRaw("<br/>");
				// The table opened here is closed after exportByType, so report rows end up inside
				// it.
				this.writer.tags.openBlock("table");
			}

			// Each helper acts only when its first argument is true, so this block affects only
			// XLS and the next only PDF; positions 1 and 2 are preference lines, 3 and 7 custom
			// headers, 4 the filter text.
			writeInfoLine(fileNamer.isXls, ExportPrefs.groupItem1, 1);
			writeInfoLine(fileNamer.isXls, ExportPrefs.groupItem2, 2);
			this.writeCustomText(fileNamer.isXls, 3);
			this.writeCustomText(fileNamer.isXls, 7);
			this.writeFilterLine(fileNamer.isXls, ExportPrefs.groupSummary);

			writeInfoLine(fileNamer.isPdf, ExportPrefs.taskItem1, 1);
			writeInfoLine(fileNamer.isPdf, ExportPrefs.taskItem2, 2);
			this.writeCustomText(fileNamer.isPdf, 3);
			this.writeCustomText(fileNamer.isPdf, 7);
			this.writeFilterLine(fileNamer.isPdf, ExportPrefs.taskSummary);

			//  ----->  main part of export
			this.exportByType();
			// <-----  main part of export

			if (fileNamer.isXml) {
				// Closes the root; exportinfo was already closed before the main content.
				this.writer.tags.closeTag("timerecording");
			} else if (fileNamer.isHtml) {
				this.writer.tags.closeBlock("table");
				// One blank line precedes the footer only if either footer source has text; the
				// preference footer comes before the custom footer text.
				boolean hasFooter = ExportTemplate.hasText(ExportPrefs.footerItem);
				boolean hasFooterText = StringUtils.isNotEmpty(this.footerText);
				if (hasFooter || hasFooterText) {
					this.writer.tags.writeRaw("<br/>");
					if (hasFooter) {
						this.writer.tags.writeRaw(this.labelFormatter.applyPlaceholders(ExportPrefs.footerItem)+"<br/>");
					}
					if (hasFooterText) {
						this.writer.tags.writeRaw(ExportTemplate.replaceLineBreaks(fileNamer, this.footerText)+"<br/>");
					}
				}
				this.writer.tags.closeBlock("body");
				this.writer.tags.closeBlock("html");

			}

			// Trailing XLS and PDF lines, position 5 from preferences and 6 from footerText, are
			// written after the main content.
			writeInfoLine(fileNamer.isXls, ExportPrefs.groupItem5, 5);
			this.writeCustomText(fileNamer.isXls, 6);
			writeInfoLine(fileNamer.isPdf, ExportPrefs.taskItem5, 5);
			this.writeCustomText(fileNamer.isPdf, 6);

		} finally {
			// Closing in finally releases the output even on failure, before runExport may retry
			// in the temp directory.
			this.writer.close();
		}

		// The written file is reached through writer.getFile rather than this return value.
		return null;
	}

	/**
	 * Builds the export file name, including the extension.
	 */
	final String buildBaseFileName() {

		/**
		 * custom file name given
		 */
		boolean isSimpleMode = fileNamer.flag==false && this.fileNamePrefix!=null;

		/**
		 * file name from the template preference
		 */
		boolean isTemplateMode = fileNamer.flag==false && ExportPrefs.fileNameMode.getInt()==1;

		// Name priority: a custom fileNamePrefix, then the template preference, then the default
		// pattern; fileNamer.flag disables both custom modes. The default is prefix, start, last
		// day and type label joined by the separator, plus the extension.
		String fnameRep;
		if (isSimpleMode) {
			fnameRep = this.fileNamePrefix + ExportOptions.extensionFor(fileNamer.format);
		} else if (isTemplateMode) {
			fnameRep = this.buildFileName(true);
		} else {
			String sep = FileNames.separator();
			fnameRep = FileNames.prefix()
				+ sep + this.startDate.format("%Y%m%d") + sep + this.dayBeforeEnd.format("%Y%m%d")
				+ sep + this.getTypeLabel()
				+ ExportOptions.extensionFor(fileNamer.format);
		}

		return fnameRep;
	}

	/**
	 * Expands the placeholders of the file name template, then sanitizes and trims the result;
	 * includeExt adds the format extension.
	 */
	public final String buildFileName(boolean includeExt) {

		// The month part is zero-based, hence the +1; {dm} is year*100+month, so a year Y with
		// month index 2 yields Y*100+3, a six-digit value for four-digit years.
		int year = startDate.getParts()[0];
		int month = startDate.getParts()[1]+1;
		String fnameRep = ExportPrefs.fileNameTemplate.getString()
				.replace("{d1}", this.startDate.format("%Y%m%d"))
				.replace("{d2}", this.dayBeforeEnd.format("%Y%m%d"))
				.replace("{dw}", Integer.toString(year)+DateFormatter.weekdayName(this.startDate))
				.replace("{dm}", Integer.toString(year*100+month))
				.replace("{rep}", this.getTypeLabel())
				.replace("{rn}", ExportTitles.getDisplayName(context, this.settings))
				;

		// The filter text is computed only when the template asks for it; null becomes empty, and
		// non-empty text is sanitized and cut to the configured maximum, e.g. 35 characters with a
		// maximum of 20 keep the first 20.
		if (fnameRep.contains("{f}")) {
			// filter text
			String filterText = this.getFilterText(false);
			if (filterText==null) {
				filterText = "";
			}
			if (StringUtils.isNotEmpty(filterText)) {
				filterText = FileNames.sanitize(filterText);
				int maxsize = ExportPrefs.fileNameMaxLength.getInt();
				if (filterText.length()>maxsize) {
					filterText = filterText.substring(0,maxsize);
				}
			}
			fnameRep = fnameRep.replace("{f}",filterText);
		}

		// The sequence number is requested only when the template contains the placeholder.
		if (fnameRep.contains("{seq}")) {
			// sequence number
			String seq = FileNames.sequenceNumber();
			fnameRep = fnameRep.replace("{seq}",seq);
		}

		// The whole name is sanitized again after all substitutions, then separators are collapsed
		// and trimmed.
		fnameRep = FileNames.sanitize(fnameRep);
		fnameRep = trimSeparators(fnameRep, ".", "_", "-");
		// If nothing survives sanitizing and trimming, a fixed name built from the type label is used.
		if (StringUtils.isEmpty(fnameRep)) {
			fnameRep = "timerec_"+this.getTypeLabel();
		}

		if (includeExt) {
			fnameRep = fnameRep + ExportOptions.extensionFor(fileNamer.format);
		}

		return fnameRep;
	}

	/**
	 * Collapses repeated separators and strips leading and trailing ones,
	 * for each of the first three given separators.
	 */
	private static String trimSeparators(String input, String... separators) {
		// Callers must pass at least three separators; extra ones are ignored. Example: "__a..b-"
		// becomes "__a.b-" in the "." pass, "a.b-" in the "_" pass and "a.b" in the "-" pass. A
		// separator exposed by a later pass is not trimmed again, so "_.a" ends as ".a".
		String out = input;
		for (int i=0;i<3;i++) {
			String sep = separators[i];
			String seq = sep+sep;
			// String.replace works on non-overlapping matches, so "___" needs two rounds to shrink
			// to "_", hence the loop.
			while (out.contains(seq)) {
				out = out.replace(seq, sep);
			}
			while (out.startsWith(sep)) {
				out = out.substring(1);
			}
			while (out.endsWith(sep)) {
				out = out.substring(0,out.length()-1);
			}
		}
		return out;
	}

	/**
	 * Combines the task filter description and the extra provider info with ", " when both are
	 * non-empty; otherwise returns whichever is non-null, and null when neither exists.
	 */
	public final String getFilterText(boolean abbreviated) {
		String txtTask = null;
		if (TaskFilter.isActive(filter.taskFilter)) {
			txtTask = CategoryFilterDialog.describeTask(context, filter.taskFilter, abbreviated);
		}
		String txtOther = null;
		if (filterInfoProvider!=null) {
			txtOther = filterInfoProvider.getInfo(context,abbreviated);
		}
		String filterText = null;
		if (StringUtils.isNotEmpty(txtTask) && StringUtils.isNotEmpty(txtOther)) {
			filterText = txtTask+", "+txtOther;
		} else if (txtTask!=null) {
			filterText = txtTask;
		} else if (txtOther!=null) {
			filterText = txtOther;
		}
		return filterText;
	}

	/**
	 * launch main export process
	 */
	private void exportByType() {

		// Types 4 and 8 go through ReportBuilder; 8 builds a matrix grouped by customer options, 4
		// a list grouped by task options.
		if (exportType==4 || exportType==8) {
			boolean isMatrix = exportType==8;
			OptionProvider tagger = isMatrix ? new CustomerOptionProvider() : new TaskOptionProvider();
			ReportSettings dynSettings;
			if (isMatrix) {
				dynSettings = new DynamicMatrixSettings(settings);
			} else {
				dynSettings = new DynamicListSettings(settings);
			}
			MatrixBuilder mb = new MatrixBuilder(context,startDate,endDate,true,filter,tagger);
			Comparator comp = mb.comparatorFor(dynSettings.getSort().getSortKey());
			ReportOptions opts = new ReportOptions(fileNamer, comp, settings, dynSettings);
			Object output = new ReportBuilder(context,mb,opts).build();
			// For binary formats the builder returns a list of blocks of ReportCell; for text
			// formats it returns prebuilt markup, wrapped here in a body tag.
			if (fileNamer.isBinaryFormat()) {
				boolean includeGroupHeaders = ReportSettings.resolveKind(dynSettings.type).isEnabled();
				ArrayList dayBlocks = (ArrayList) output;
				GroupHeader grouper = new GroupHeader(fileNamer,exportType);
				final SectionWriter sections = writer.getSections();
				// Group headers are written only when the grouper is enabled and the report kind
				// allows them; an empty block prints a header with a null source.
				final boolean isGrouped = grouper.enabled && includeGroupHeaders;
				for (ArrayList block : (ArrayList<ArrayList>) dayBlocks) {
					 if (isGrouped) {
						 grouper.print(block.size()>0 ? ((ReportCell) block.get(0)).source : null);
						 sections.writeHeader(grouper);
					 }
					 sections.startBlock();
					 for (ReportCell c: (ArrayList<ReportCell>) block) {
						 // Layout code: bold adds 2 and alignment 5 adds 1, so a bold cell with
						 // alignment 5 gets 3 and a plain one gets 0.
						 int layout = 0;
						 if (c.bold) {
							 layout = 2;
						 }
						 if (c.alignment==5) {
							 layout++;
						 }
						 ReportLine row = new ReportLine(c.style,".",c.value,layout);
						 row.type = c.amountValue;
						 // The day is attached to the line only when no group headers carry that
						 // information.
						 if (!includeGroupHeaders && c.dayInfo!=null) {
							 row.categories = new Category[]{ c.dayInfo };
						 }
						 sections.writeLine(row);
					 }
					 sections.endBlock();
				}
			} else {
				StringBuilder htmlData = (StringBuilder) output;
				writer.tags.openTag("body");
				writer.writeBody(htmlData);
				writer.tags.closeTag("body");
			}

		} else if (exportType==6 || exportType==7) {
			// Types 6 and 7 build MatrixRow lists by hand; 7 groups by customer options, 6 by task
			// options.
			OptionProvider tagger = exportType==7 ? new CustomerOptionProvider() : new TaskOptionProvider();
			MatrixBuilder mb = new MatrixBuilder(context,startDate,endDate,true,filter,tagger);
			ArrayList rows = new ArrayList<>();
			// one row per day key and column that has a cell
			for (String rowKey : (ArrayList<String>) mb.dayKeys) {
				for (FilterLabel column : (ArrayList<FilterLabel>) mb.rows) {
					// Columns with code -1 get no per-day rows, and only day and column pairs that
					// have totals produce a row.
					if (column.getCode()!=-1) {
						String cellKey = MatrixBuilder.keyOf(rowKey, column.getCode());
						if (mb.totalsByKey.containsKey(cellKey)) {
							MatrixRow row = new MatrixRow();
							rows.add(row);
							row.key = (Category) mb.dateObjects.get(rowKey);
							row.item = column;
							MatrixTotals cell = (MatrixTotals) mb.totalsByKey.get(cellKey);
							row.millis = cell.millis;
							row.amount = cell.amount;
							// duration holds the whole day's total across columns, looked up by
							// the day key, while millis is this cell's share.
							row.duration = ((MatrixTotals) mb.totalsByItem.get(rowKey)).millis;
							row.rate1 = cell.sum1.getValue();
							row.rate2 = cell.sum2.getValue();
							row.rate3 = cell.sum3.getValue();
							row.rate4 = cell.sum4.getValue();
							row.rate5 = cell.sum5.getValue();
							row.rate6 = cell.sum6.getValue();
							row.tags = cell.getNames();
							row.entries = cell.rows;
						}
					}
				}
			}
			// one totals row per column
			for (FilterLabel column : (ArrayList<FilterLabel>) mb.rows) {
				MatrixRow row = new MatrixRow();
				rows.add(row);
				row.item = column;
				row.unassigned = true;
				MatrixTotals totals = (MatrixTotals) mb.totalsByType.get(column.getCode());
				row.millis = totals.millis;
				row.amount = totals.amount;
				row.rate1 = totals.sum1.getValue();
				row.rate2 = totals.sum2.getValue();
				row.rate3 = totals.sum3.getValue();
				row.rate4 = totals.sum4.getValue();
				row.rate5 = totals.sum5.getValue();
				row.rate6 = totals.sum6.getValue();
				row.entries = totals.rows;
			}
			new MatrixReport(this).write(rows);
		} else if (exportType==12) {
			// Range and summary reports do their own data gathering; the range report receives the
			// inclusive last day.
			new RangeReport(this).exportRange(this.startDate, dayBeforeEnd);
		} else if (exportType==13) {
			new SummaryReport(this).export();
		} else {
			// The remaining types share one entry list, calculated with the exclusive endDate; an
			// unknown type throws DGException.
			ArrayList seil = SummaryCalculator.calculateEntries(startDate, endDate, filter);
			if (exportType==1) {
				new ListReport(this,null).write(seil);
			} else if (exportType==2) {
				new TableReport(this).write(seil);
			} else if (exportType==5) {
				new ListReport(this,new ExportGroups(seil)).write(seil);
			} else if (exportType==9) {
				new PeriodReport(this).write(seil,startDate,endDate);
			} else if (exportType==11) {
				new GroupedReport(this,new ExportGroups(seil)).write(seil);
			} else {
				throw new DGException("invalid export type ["+exportType+"]");
			}
		}
	}

	/**
	 * Writes a placeholder-expanded preference line at the given position, only when the format
	 * flag is set and the setting has text.
	 */
	private void writeInfoLine(boolean isOtherFormat, final AlarmType switchSetting, int linePosition) {
		if (isOtherFormat) {
			if (ExportTemplate.hasText(switchSetting)) {
				writer.getSections().writeSummary(this.labelFormatter.applyPlaceholders(switchSetting), linePosition);
			}
		}
	}

	/**
	 * Position selects the text: 3 is headerText1, 7 headerText2, 6 footerText; other positions
	 * write nothing, and empty text is skipped.
	 */
	private void writeCustomText(boolean isAllowed, int position) {
		if (isAllowed) {
			String customText = null;
			switch (position) {
				case 3:
					customText = this.headerText1;
					break;
				case 7:
					customText = this.headerText2;
					break;
				case 6:
					customText = this.footerText;
					break;
			}
			if (StringUtils.isNotEmpty(customText)) {
				writer.getSections().writeSummary(customText, position);
			}
		}
	}

	/**
	 * The filter line always goes to position 4 and is skipped when the setting is off or the text
	 * is empty.
	 */
	private void writeFilterLine(boolean isAllowed, final AlarmType switchSetting) {
		if (isAllowed && switchSetting.isEnabled()) {
			String filterText = this.getFilterText(true);
			if (StringUtils.isNotEmpty(filterText)) {
				writer.getSections().writeSummary(filterText, 4);
			}
		}
	}

	/**
	 * Only valid after runExport has set the writer.
	 */
	public final File getOutputFile() {
		return writer.getFile();
	}
	
	public final ExportWriter getWriter() {
		return writer;
	}

	/**
	 * Check whether one of the given integers matches {@link ReportItem#type}.
	 * @return true if one of the argument integers matches {@link #exportType}
	 */
	public final boolean isExportType(int... reportType) {
		// E.g. exportType 5 with arguments (1, 5) returns true; no arguments return false.
		boolean found = false;
		for (int r: reportType) {
			if (r==exportType) {
				found = true;
				break;
			}
		}
		return found;
	}

	public final String getTypeLabel() {
		// For type 13 with part info, the separator, "p", the number padded with "0" to two places
		// by StringUtils.pad, and any part names joined by the separator are appended; "x" is
		// returned when the label is null at the end.
		String label = (String) ReportIdRegistry.getNameMap().get(exportType);
		if (exportType==13 && partInfo!=null) {
			String sep = FileNames.separator();
			String part = "p"+StringUtils.pad(partInfo.number,"0",2);
			if (ArrayUtils.isNotEmpty(partInfo.parts)) {
				part += sep+StringUtils.join(partInfo.parts,sep);
			}
			label += sep+part;
		}
		return label==null ? "x" : label;
	}

}
