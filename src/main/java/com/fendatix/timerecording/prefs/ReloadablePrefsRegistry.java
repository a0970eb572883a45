/*
 * Keeps every registered preference registry so they can all be reloaded together.
 */
package com.fendatix.timerecording.prefs;

import java.util.ArrayList;

import com.fendatix.timerecording.prefs.core.PrefRegistry;

public final class ReloadablePrefsRegistry {

	private static final ArrayList reloadables = new ArrayList();

	public static void register(PrefRegistry target) {
		Reloadable x = new ReloadablePrefsAdapter(target);
		reloadables.add(x);
		// Applied once at registration with isRestore set to false, so the registry is loaded
		// immediately.
		x.apply(false);
	}

	public static void applyAll(boolean isRestore) {
		// Runs in registration order; a registry registered twice reloads twice.
		for(Object o: reloadables) {
            Reloadable r = (Reloadable)o;
			r.apply(isRestore);
		}
	}

}
