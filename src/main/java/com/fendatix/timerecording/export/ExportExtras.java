package com.fendatix.timerecording.export;

import android.os.Bundle;

/**
 * Values an export carries for the app that receives its file.
 */
public final class ExportExtras {

	public final Bundle values = new Bundle();

}
