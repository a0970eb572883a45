package com.fendatix.timerecording.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * Colour list offered for selection, minus the DISCARDLIST entries.
 */
public final class ColorCatalog {

	private static final a.c.e[] DISCARDLIST = {
			a.c.e.a,
			a.c.e.e, a.c.e.d
			, a.c.e.I, a.c.e.C, a.c.e.H
			, a.c.e.J, a.c.e.E
			, a.c.e.x, a.c.e.D
			, a.c.e.F, a.c.e.q, a.c.e.v
			, a.c.e.f
			, a.c.e.ai
	};

	/**
	 * Returns a new list on every call, so callers may change it. Pass sorted as true to order it
	 * with ColorHueComparator.
	 */
	public static ArrayList listColors(boolean sorted){
		ArrayList colors = new ArrayList(Arrays.asList(a.c.e.d()));
		colors.removeAll(Arrays.asList(DISCARDLIST));
		if(sorted){
			Collections.sort(colors,new ColorHueComparator());
		}
		return colors;
	}

	/**
	 * Case-insensitive lookup in the unsorted list. Returns null when nothing matches.
	 */
	public static a.c.e findColorByName(String name){
		ArrayList colors = listColors(false);
		Iterator it = colors.iterator();
		while(it.hasNext()){
			a.c.e c = (a.c.e)it.next();
			if(c.b().equalsIgnoreCase(name)){
				return c;
			}
		}
		return null;
	}

}
