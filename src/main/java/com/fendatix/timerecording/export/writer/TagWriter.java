package com.fendatix.timerecording.export.writer;

import com.fendatix.timerecording.export.ExportOptions;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the text of a CSV, XML or HTML export line by line. Tags are written only in their own
 * format: openTag and closeTag in XML, openBlock and closeBlock in HTML; in any other format they
 * write nothing. Without a writer (binary formats) nothing is written at all.
 */
public final class TagWriter {

	private static final String NEWLINE = "\r\n";

	private final ExportOptions options;
	private final Writer out;

	public TagWriter(ExportOptions options, Writer out) {
		this.options = options;
		this.out = out;
	}

	/**
	 * Writes the text as one line.
	 */
	public void writeRaw(CharSequence text) {
		if (out == null) {
			return;
		}
		try {
			out.append(text).append(NEWLINE);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes the text as it is, without a line break.
	 */
	public void write(CharSequence text) {
		if (out == null) {
			return;
		}
		try {
			out.append(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void openTag(String name) {
		if (options.isXml) {
			writeRaw("<" + name + ">");
		}
	}

	public void closeTag(String name) {
		if (options.isXml) {
			writeRaw("</" + name + ">");
		}
	}

	public void openBlock(String name) {
		if (options.isHtml) {
			writeRaw("<" + name + ">");
		}
	}

	public void closeBlock(String name) {
		if (options.isHtml) {
			writeRaw("</" + name + ">");
		}
	}

	void close() throws IOException {
		if (out != null) {
			out.close();
		}
	}

}
