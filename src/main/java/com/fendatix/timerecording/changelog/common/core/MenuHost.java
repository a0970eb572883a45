package com.fendatix.timerecording.changelog.common.core;

import android.view.Menu;
import android.view.MenuItem;

/**
 * A dialog with its own options menu.
 */
public interface MenuHost {

	boolean onCreateOptionsMenu(Menu menu);

	boolean onMenuItemSelected(int featureId, MenuItem item);

}
