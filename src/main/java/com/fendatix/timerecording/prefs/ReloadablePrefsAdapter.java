/*
 * Adapts a PrefRegistry to the Reloadable interface.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.prefs.core.PrefRegistry;

final class ReloadablePrefsAdapter implements Reloadable {

	final PrefRegistry target;

	ReloadablePrefsAdapter(PrefRegistry target) {
		this.target = target;
	}
	
	@Override
	public final void apply(boolean isRestore) {
		// isRestore is ignored; every call simply reloads the registry.
		target.reload();
	}

	@Override
	public final String toString() {
		// The label includes the wrapped registry's name.
		return "ReloadablePrefsIf/"+target.name;
	}

}
