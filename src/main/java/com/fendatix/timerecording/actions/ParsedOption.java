/*
 * Plain mutable holder for one option's action, labels, visibility, icon and sort order.
 */
package com.fendatix.timerecording.actions;

public final class ParsedOption {
    public String action;
    public String title;
    public String subtitle;
    public boolean visible;
    public int iconRes;
    public int order;
}
