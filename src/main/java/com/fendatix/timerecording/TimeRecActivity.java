package com.fendatix.timerecording;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.permission.BackgroundTask;
import com.fendatix.timerecording.prefs.LocaleHelper;

/**
 * Common base of the app's activities. It keeps track of the activity in front, so code that only
 * has a context can still reach an activity.
 */
public abstract class TimeRecActivity extends Activity {

	private static TimeRecActivity current;

	/**
	 * The activity shows the language chosen in the settings.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.createContext(base));
	}

	/**
	 * An activity with a full window takes the light or dark theme of the settings; translucent and
	 * floating ones keep the theme the manifest gives them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppInitializer.initOnce(this);
		ThemeResolver.resolve(this);
		TypedArray window = obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
		if (!window.getBoolean(0, false) && !window.getBoolean(1, false)) {
			setTheme(ThemeResolver.dialogTheme(true));
		}
		window.recycle();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/**
	 * A task waiting for a permission goes on once it is granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		BackgroundTask.onRequestPermissionsResult(requestCode, grantResults);
	}

	/**
	 * The activity the context belongs to, or null when it belongs to none.
	 */
	public static TimeRecActivity findActivity(Context context) {
		Context c = context;
		while (c instanceof ContextWrapper) {
			if (c instanceof TimeRecActivity) {
				return (TimeRecActivity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	/**
	 * The activity the context belongs to, else the one in front.
	 */
	public static TimeRecActivity fromContext(Context context) {
		TimeRecActivity activity = findActivity(context);
		return activity != null ? activity : current;
	}

	/**
	 * The activity in front, else the one the context belongs to; the context may be null.
	 */
	public static TimeRecActivity getCurrentActivity(Context context) {
		return current != null ? current : findActivity(context);
	}
}
