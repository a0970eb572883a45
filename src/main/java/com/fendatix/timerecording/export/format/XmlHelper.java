package com.fendatix.timerecording.export.format;

import java.util.Map;

/**
 * Small XML helpers for the export writers: escaping, elements and the attributes of the export
 * info.
 */
public final class XmlHelper {

	/**
	 * Escapes the five XML special characters; null gives an empty string.
	 */
	public static String escape(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * An element name with one attribute, e.g. withAttribute("task", "id", "7") gives
	 * task id="7"; element and closeTag write only the name for the closing tag.
	 */
	public static String withAttribute(String name, String attribute, String value) {
		return name + " " + attribute + "=\"" + escape(value) + "\"";
	}

	public static void openTag(StringBuilder sb, String name) {
		sb.append('<').append(name).append('>');
	}

	public static void closeTag(StringBuilder sb, String name) {
		sb.append("</").append(nameOf(name)).append('>');
	}

	/**
	 * One element with an already escaped value; a null id writes nothing.
	 */
	public static void element(StringBuilder sb, String id, String value) {
		if (id == null) {
			return;
		}
		openTag(sb, id);
		if (value != null) {
			sb.append(value);
		}
		closeTag(sb, id);
	}

	/**
	 * Stores the escaped value under the name, replacing an earlier value.
	 */
	public static void setAttribute(Map attributes, String name, String value) {
		attributes.put(name, escape(value));
	}

	private static String nameOf(String tag) {
		int space = tag.indexOf(' ');
		return space < 0 ? tag : tag.substring(0, space);
	}

}
