/*
 * Splits each input line that has text at commas into trimmed parts and keeps only the parts that
 * have text, storing one list per line in groups. A line with no text adds no group, so group
 * positions need not match line positions.
 */
package com.fendatix.timerecording.geolookup;

import java.util.ArrayList;

import com.fendatix.common.util.StringUtils;

final class AddressParser {

	// trimmed, non-empty parts of each entry
	ArrayList groups = new ArrayList();

	AddressParser(ArrayList lines) {
		for(String orig : (ArrayList<String>) lines) {
			if(StringUtils.hasText(orig)) {
				ArrayList continuationList = new ArrayList();
				String[] stringArr = StringUtils.split(orig, ",");
				for(String c : stringArr) {
					c = c.trim();
					if(StringUtils.hasText(c)) continuationList.add(c);
				}
				groups.add(continuationList);
			}
		}
	}

}
