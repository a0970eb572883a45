/*
 * Abstract no-argument callback whose single run method subclasses implement.
 */
package com.fendatix.timerecording.timepicker;

public abstract class ActionCallback {
    public abstract void run();
}
