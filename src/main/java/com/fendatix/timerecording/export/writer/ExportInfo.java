package com.fendatix.timerecording.export.writer;

import com.fendatix.timerecording.export.format.XmlHelper;

import java.util.LinkedHashMap;

/**
 * The values of the XML export info block, in the order they were put.
 */
public final class ExportInfo {

	public final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

	public void put(String name, String value) {
		XmlHelper.setAttribute(attributes, name, value);
	}

}
