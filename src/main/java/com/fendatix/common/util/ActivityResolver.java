package com.fendatix.common.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.fendatix.timerecording.Main;

import java.lang.ref.WeakReference;

/**
 * Finds the running Main activity: Main registers itself when it is created.
 */
public final class ActivityResolver {

	private static WeakReference<Main> current;

	private ActivityResolver() {
	}

	public static void setMain(Main main) {
		current = new WeakReference<Main>(main);
	}

	/**
	 * The Main the context belongs to, else the registered Main unless it is finishing; null if
	 * there is none. The context may be null.
	 */
	public static Main findMain(Context context) {
		Context c = context;
		while (c instanceof ContextWrapper) {
			if (c instanceof Main) {
				return (Main) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		Main main = current != null ? current.get() : null;
		return main != null && !main.isFinishing() ? main : null;
	}
}
