/*
 * Maps a column item to the text shown in its label cell.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.filter.FilterLabel;

interface CellLabelSource {
    String getLabel(FilterLabel item);
}
