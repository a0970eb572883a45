/*
 * Chooses the launcher icon drawable for a widget layout and puts it into the wFourAppIcon image,
 * either through RemoteViews or directly on an inflated layout.
 */
package com.fendatix.timerecording.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.BuildFlags;

public final class WidgetAppIconHelper {

	/**
	 * The alternative 4x1 layout always gets the modern 36dp icon, and the two home layouts choose
	 * by BuildFlags.modernIcons.
	 */
	private static int getAppIconResource(int layoutId) {
		if (layoutId == R.layout.widget_4x1_alt) {
			return R.mipmap.ic_app_icon_modern_pro_36dp;
		}
		else if (layoutId == R.layout.widget_4x1_home || layoutId == R.layout.widget_4x2_home) {
			return BuildFlags.modernIcons ? R.mipmap.ic_launcher_modern_pro_48dp : R.mipmap.ic_launcher_pro_48dp;
		}
		else return 0;
	}

	public static void setAppIconOnViews(int layoutId,RemoteViews rvs) {
		rvs.setImageViewResource(R.id.wFourAppIcon, getAppIconResource(layoutId));
	}

	public static void setAppIconOnLayout(int layoutId,LinearLayout layout) {
		((ImageView) layout.findViewById(R.id.wFourAppIcon)).setImageResource(getAppIconResource(layoutId));
	}

}
