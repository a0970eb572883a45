/*
 * Callback run when initialization completes or is still recent.
 */
package com.fendatix.timerecording;

public interface InitAction {
    public void run();
}
