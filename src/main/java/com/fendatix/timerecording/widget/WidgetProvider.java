package com.fendatix.timerecording.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Base of the app's home-screen widgets: whenever the home screen asks for an update (a widget
 * placed, resized or due), every widget of the app is drawn again by WidgetRefresher.
 */
public abstract class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		WidgetUpdater.updateNow(context);
	}
}
