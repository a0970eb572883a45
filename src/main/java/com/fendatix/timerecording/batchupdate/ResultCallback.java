/*
 * Receives the value picked from stored settings and passes it to
 * TaskBatchUpdateDialog.applyResult, which rebuilds the rows from it.
 */
package com.fendatix.timerecording.batchupdate;

import com.fendatix.timerecording.util.cache.SettingCallback;

final class ResultCallback extends SettingCallback {
    final TaskBatchUpdateDialog owner;

    ResultCallback(TaskBatchUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object rawObj) {
        owner.applyResult(rawObj);
    }

}
