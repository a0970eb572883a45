/*
 * Final class with no members, holding neither state nor behavior.
 */
package com.fendatix.timerecording;

public final class EmptyHolder {

}
