package com.fendatix.timerecording.refresh;

import android.content.Context;

import com.fendatix.common.util.ActivityResolver;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.widget.WidgetUpdater;

/**
 * After the stored data changed: the home screen, when it is open, and the widgets show it again.
 */
public final class MainRefresher {

	public static void refresh(Context context) {
		final Main main = ActivityResolver.findMain(context);
		if (main != null && main.mainScreen != null) {
			main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (main.mainScreen != null) {
						main.mainScreen.refresh();
					}
				}
			});
		}
		WidgetUpdater.update(context);
	}
}
