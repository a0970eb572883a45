/*
 * Receives the outcome of parsing import text: errors, nothing to import, or tasks with their mode
 * and deletions.
 */
package com.fendatix.timerecording.importexport;

import java.util.ArrayList;

public interface ImportCallback {

    void onError(StringBuilder b);

    void onEmpty();

    void onImport(ArrayList out, int mode, ArrayList tasks2Delete);

}
