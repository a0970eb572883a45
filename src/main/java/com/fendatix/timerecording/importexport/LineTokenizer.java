/*
 * Splits one line by the separator and returns its parts in order, then null.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.common.util.StringUtils;

public final class LineTokenizer {

	final String[] parts;
	int position = -1;

	LineTokenizer(String line, String separator) {
		parts = StringUtils.split(line, separator);
	}

	final String nextToken() {
		position++;
		return parts.length>position? parts[position]: null;
	}

}
