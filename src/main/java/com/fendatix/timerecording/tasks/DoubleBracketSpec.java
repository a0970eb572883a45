package com.fendatix.timerecording.tasks;

import com.fendatix.common.util.StringUtils;

/**
 * Both markers must occur; otherwise the whole input becomes primary and the other parts stay
 * null.
 */
public final class DoubleBracketSpec {		
		
	public final String primary;
	public final String secondary;
	public final String tertiary;
	public final String quaternary;

	public DoubleBracketSpec(String encoded) { /**
	 * the text before the first "[[" is the primary value
	 */
		if (encoded.contains("[[") && encoded.contains("]]")) {
			final String[] arg = StringUtils.split(encoded, "[[");
			this.primary = arg[0];
			this.secondary = getPart(arg, 1); // may be null
			this.tertiary = getPart(arg, 2); // may be null
			this.quaternary = getPart(arg, 3); // may be null
		} else {
			this.primary = encoded;
			this.secondary = null;
			this.tertiary = null;
			this.quaternary = null;
		}
	}

	/**
	 * A missing part yields null. Later parts lose every "]]", but primary is used exactly as
	 * split, with no removal.
	 */
	private static String getPart(String[] arg, int index) {
		return arg.length>index ? arg[index].replace("]]", "") : null; 
	}

}
