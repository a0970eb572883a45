/*
 * Derives per-format flags, MIME type, file extension and CSV separator from an integer format
 * code. The two-argument constructor is for packaged exports and maps code 6 to HTML code 2. The
 * one-argument standalone constructor keeps the code as given and never forces a comma separator.
 * Derived checks such as isMarkup read only the final flags set in the constructors.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.support.DecimalSettings;
import com.fendatix.timerecording.export.model.ExportPrefs;

/**
 * consolidate handling of different export formats
 */
public final class ExportOptions {

	private final boolean commaSeparated;

	public final int format; // doc type

	public final boolean standalone;
	
	public final boolean flag;
	
	// csv separator
	public final String separator;
	
	// known formats: use shortcut helpers instead of comparing format
	public final boolean isCsv;
	public final boolean isXml;
	public final boolean isHtml;
	public final boolean isXls;
	public final boolean isPdf;
	public final boolean isOther;

	// selects the alternative call variant of the upload targets
	public boolean useChooser;
	
	public final boolean isCommaStyle() {
		// Example: a forced comma, CSV, flag false and a comma decimal separator give true; the
		// standalone constructor sets commaSeparated to false, so it always gives false there.
		return commaSeparated && isCsv && !flag && separator.equals(",") && DecimalSettings.getSeparator().equals(",");
	}
	
	public final static String extensionFor(int format) {
		String ext = null;
		switch (format) {
		case 1: ext = ".xml"; break;
		case 2: ext = ".html"; break;
		case 3: ext = ".xls"; break;
		case 4: ext = ".pdf"; break;
		// Code 5 has no extension; 0, 6 and any other unlisted code fall back to .csv.
		case 5: ext = null; break;
		default: ext = ".csv";
		}
		return ext;
	}

	public final static String mimeTypeFor(int format) {
		String mimeType = "text/csv";
		switch (format) {
		case 1: mimeType = "text/xml"; break;
		case 2: mimeType = "text/html"; break;
		case 3: mimeType = "application/vnd.ms-excel"; break;
		case 4: mimeType = "application/pdf"; break;
		// Codes 5 and 6 yield null; any unlisted code keeps text/csv.
		case 5: 
		case 6: mimeType = null; break;
		}
		return mimeType;
	}
	
	private String resolveSeparator() {
		String separator = ExportPrefs.getValue(ExportPrefs.SEPARATOR);
		if (this.commaSeparated) {
			separator = ",";
		}
		return separator;
	}
	
	public ExportOptions(int format, boolean packer) {
		// Assigned before resolveSeparator runs, since that method reads this field.
		this.commaSeparated = ExportPrefs.isCommaSeparatorForced();
		this.standalone = false;
		this.flag = packer;
		// Example: new ExportOptions(6, true) stores format 2 and sets isHtml, so
		// mimeTypeFor(format) gives text/html.
		this.format = (format==6) ? 2 : format;
		
		// known formats
		this.isHtml = this.format==2;
		this.isXml = this.format==1;
		this.isXls = this.format==3;
		this.isCsv = this.format==0;
		this.isPdf = this.format==4;
		this.isOther = this.format==5;
		
		// csv separator
		this.separator = resolveSeparator();
	}
	
	public ExportOptions(int format) {
		this.format = format;
		this.standalone = true;
		this.flag = false;
		// Must stay above the resolveSeparator call, which reads it.
		this.commaSeparated = false; 
		
		// csv separator
		this.separator = resolveSeparator();
		
		// known formats
		this.isCsv = (format == 0);
		this.isXml = (format == 1);
		this.isHtml  = (format == 2 || format == 6);
		this.isXls = (format == 3);
		this.isPdf = (format == 4);
		// Format 5 is other and format 6 is HTML, as in the other constructor.
		this.isOther = (format == 5);
	}


	public final boolean isMarkup() {
		return this.isXml || this.isHtml;
	}

	public final boolean isBinaryFormat() {
		return this.isXls  || this.isPdf || this.isOther;
	}
	
	public final boolean isDocumentFormat() {
		return this.isHtml  || this.isXls  || this.isPdf;
	}
	
}
