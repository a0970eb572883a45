/*
 * Mutable holder pairing a VarargsCallback filter with enabled and expanded flags.
 */
package com.fendatix.timerecording.actions;

import com.fendatix.timerecording.util.VarargsCallback;

public final class ReportOptions {
    public VarargsCallback filter;
    public boolean enabled;
    public boolean expanded;

}
