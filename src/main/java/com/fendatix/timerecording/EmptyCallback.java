/*
 * Init callback with no work, used by initWithoutCallback.
 */
package com.fendatix.timerecording;

final class EmptyCallback implements InitAction {
    @Override
    public void run() {}
}
