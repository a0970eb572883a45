package com.fendatix.timerecording.export.support;

import android.os.Bundle;

/**
 * Extras of a report handed to the Drive plug-in: reports go to the app's main folder, as with
 * Dropbox (backups go to "backup").
 */
public final class ExportBundles {

	public static Bundle createExtras() {
		Bundle bundle = new Bundle();
		bundle.putString("com.fendatix.timerecording.SUBFOLDER", "");
		return bundle;
	}

}
