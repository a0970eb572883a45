/*
 * Init callback that does nothing; initSilently passes it to initAll.
 */
package com.fendatix.timerecording;

final class NoOpCallback implements InitAction {
    @Override
    public void run() {}
}
