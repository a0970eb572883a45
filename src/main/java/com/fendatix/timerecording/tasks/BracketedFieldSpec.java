package com.fendatix.timerecording.tasks;

import com.fendatix.common.util.StringUtils;

/**
 * Unless encoded contains both "[" and "]", all fields keep their defaults: colorId 0 and null
 * strings.
 */
public final class BracketedFieldSpec {		
		
	public int colorId;
	public String name,value,extra1,extra2;

	public BracketedFieldSpec(String encoded) { /**
	 * parts are separated by "]" with "[" stripped, e.g. [5]My Label]4 -> colorId 5, name "My Label", value "4";
	 * an empty name defaults to the colorId
	 */
		if (encoded.contains("[") && encoded.contains("]")) {
			String[] arg = StringUtils.split(encoded, "]");
			this.colorId = StringUtils.toInt(getPart(arg, 0));
			this.name = getPart(arg, 1);
			this.value = getPart(arg, 2);
			this.extra1 = getPart(arg, 3);
			this.extra2 = getPart(arg, 4);
			if(StringUtils.isEmpty(name)) {
				name = Integer.toString(colorId);
			}
		}
	}

	/**
	 * A missing part yields null; every "[" is removed from a part that is present.
	 */
	private static String getPart(String[] arg, int index) {
		return arg.length>index ? arg[index].replace("[", "") : null; 
	}

}
