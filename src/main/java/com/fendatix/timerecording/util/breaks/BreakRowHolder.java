package com.fendatix.timerecording.util.breaks;

import com.fendatix.timerecording.editdialog.FieldHolder;

/**
 * The inputs of one minimum break rule: from, to and the break.
 */
final class BreakRowHolder {
    FieldHolder timeFrom;
    FieldHolder timeTo;
    FieldHolder minimumBreak;
}
