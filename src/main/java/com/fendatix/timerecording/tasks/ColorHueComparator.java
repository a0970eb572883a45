package com.fendatix.timerecording.tasks;

import android.graphics.Color;

import java.util.Comparator;

/**
 * Greyscale entries come before all others. Everything else is ordered by hue.
 */
final class ColorHueComparator implements Comparator{
	@Override
	public final int compare(Object a, Object b) {
		a.c.e aa = (a.c.e)a;
		a.c.e bb = (a.c.e)b;
		boolean isAGrey = isGreyscale(aa);
		boolean isBGrey = isGreyscale(bb);
		if(isAGrey || isBGrey){
			if(isAGrey && isBGrey){
				// Both grey: ordered by subtracting the third component.
				return (aa.c().c() - bb.c().c());
			}
			else if(isAGrey) return -1;
			else if(isBGrey) return 1;
		}
		// colorToHSV fills hue, saturation and value. Only index 0, hue in degrees 0..360, is
		// compared.
		float[] hslA = new float[3];
		float[] hslB = new float[3];
		Color.colorToHSV(Color.rgb(aa.c().a(),aa.c().b(),aa.c().c()), hslA);
		Color.colorToHSV(Color.rgb(bb.c().a(),bb.c().b(),bb.c().c()), hslB);
		// Hues less than 0.5 degrees apart round to 0 and compare as equal.
		return Math.round(hslA[0]-hslB[0]);
	}
	private static boolean isGreyscale(a.c.e a){
		a.c.m c = a.c();
		return c.c()==c.b() && c.b()==c.a();
	}
}
