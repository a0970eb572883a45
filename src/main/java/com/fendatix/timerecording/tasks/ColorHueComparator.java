/*
 * Orders jxl colours by their default RGB: greys come before all others, greys are ordered by
 * level and the rest by HSV hue.
 */
package com.fendatix.timerecording.tasks;

import android.graphics.Color;

import jxl.format.Colour;
import jxl.format.RGB;

import java.util.Comparator;

final class ColorHueComparator implements Comparator{
	@Override
	public final int compare(Object a, Object b) {
		Colour aa = (Colour)a;
		Colour bb = (Colour)b;
		boolean isAGrey = isGreyscale(aa);
		boolean isBGrey = isGreyscale(bb);
		if(isAGrey || isBGrey){
			if(isAGrey && isBGrey){
				// Grey has equal channels, so comparing blue compares the overall level.
				return (aa.getDefaultRGB().getBlue() - bb.getDefaultRGB().getBlue());
			}
			else if(isAGrey) return -1;
			else if(isBGrey) return 1;
		}
		float[] hslA = new float[3];
		float[] hslB = new float[3];
		Color.colorToHSV(Color.rgb(aa.getDefaultRGB().getRed(),aa.getDefaultRGB().getGreen(),aa.getDefaultRGB().getBlue()), hslA);
		Color.colorToHSV(Color.rgb(bb.getDefaultRGB().getRed(),bb.getDefaultRGB().getGreen(),bb.getDefaultRGB().getBlue()), hslB);
		// Hue runs from 0 to 360, so hue 30 against hue 200 gives -170 and sorts first.
		return Math.round(hslA[0]-hslB[0]);
	}
	private static boolean isGreyscale(Colour a){
		RGB c = a.getDefaultRGB();
		return c.getBlue()==c.getGreen() && c.getGreen()==c.getRed();
	}
}
