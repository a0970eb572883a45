/*
 * Empty final class with no members or behaviour.
 */
package com.fendatix.timerecording.tasks;

public final class Placeholder {
}
