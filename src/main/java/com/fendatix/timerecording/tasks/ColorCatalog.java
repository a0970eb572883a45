/*
 * Lists the jxl spreadsheet colours usable as cell colours, optionally sorted by hue, and finds
 * one by its description.
 */
package com.fendatix.timerecording.tasks;

import jxl.format.Colour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public final class ColorCatalog {

	/**
	 * Not real cell colours: UNKNOWN, the default backgrounds, the duplicate entries (each the
	 * second one of a name), the palette black and AUTOMATIC.
	 */
	private static final Colour[] DISCARDLIST = {
			Colour.UNKNOWN,
			Colour.DEFAULT_BACKGROUND, Colour.DEFAULT_BACKGROUND1
			, Colour.DARK_BLUE2, Colour.PINK2, Colour.YELLOW2
			, Colour.TURQOISE2, Colour.VIOLET2
			, Colour.DARK_RED2, Colour.TEAL2
			, Colour.BLUE2, Colour.LIGHT_TURQUOISE2, Colour.PLUM2
			, Colour.PALETTE_BLACK
			, Colour.AUTOMATIC
	};

	public static ArrayList listColors(boolean sorted){
		// Copied into a resizable ArrayList because the Arrays.asList view cannot remove elements.
		ArrayList colors = new ArrayList(Arrays.asList(Colour.getAllColours()));
		colors.removeAll(Arrays.asList(DISCARDLIST));
		if(sorted){
			Collections.sort(colors,new ColorHueComparator());
		}
		return colors;
	}

	/**
	 * Matches the description ignoring case over the unsorted, filtered list; returns null when
	 * nothing matches, including any discarded colour.
	 */
	public static Colour findColorByName(String name){
		ArrayList colors = listColors(false);
		Iterator it = colors.iterator();
		while(it.hasNext()){
			Colour c = (Colour)it.next();
			if(c.getDescription().equalsIgnoreCase(name)){
				return c;
			}
		}
		return null;
	}

}
