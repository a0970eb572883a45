/*
 * A mutable holder for a single TableLayout reference, exposed as a public field.
 */
package com.fendatix.timerecording.export;

import android.widget.TableLayout;

public final class TableHolder {

	public TableLayout table;

}
