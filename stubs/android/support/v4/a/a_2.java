/*
 * Stand-in for the support library's ColorUtils (an AAR only), under the shrunk name the color
 * picker calls: a(int, double[]) is colorToLAB, a(double[], double[]) is distanceEuclidean.
 */
package android.support.v4.a;

public final class a_2 {

	/** sRGB to CIE L*a*b* (D65) */
	public static void a(int color, double[] outLab) {
		double r = linear(((color >> 16) & 0xFF) / 255d);
		double g = linear(((color >> 8) & 0xFF) / 255d);
		double b = linear((color & 0xFF) / 255d);
		double x = (r * 0.4124 + g * 0.3576 + b * 0.1805) / 0.95047;
		double y = (r * 0.2126 + g * 0.7152 + b * 0.0722) / 1.0;
		double z = (r * 0.0193 + g * 0.1192 + b * 0.9505) / 1.08883;
		x = pivot(x);
		y = pivot(y);
		z = pivot(z);
		outLab[0] = Math.max(0, 116 * y - 16);
		outLab[1] = 500 * (x - y);
		outLab[2] = 200 * (y - z);
	}

	/** the distance of two colors in L*a*b* */
	public static double a(double[] lab1, double[] lab2) {
		return Math.sqrt(Math.pow(lab1[0] - lab2[0], 2) + Math.pow(lab1[1] - lab2[1], 2)
				+ Math.pow(lab1[2] - lab2[2], 2));
	}

	private static double linear(double c) {
		return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
	}

	private static double pivot(double t) {
		return t > 0.008856 ? Math.cbrt(t) : (7.787 * t) + 16d / 116;
	}

}
