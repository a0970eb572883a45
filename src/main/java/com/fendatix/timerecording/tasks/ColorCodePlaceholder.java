/*
 * Declares an empty final class with no members or behavior.
 */
package com.fendatix.timerecording.tasks;

public final class ColorCodePlaceholder {
}
