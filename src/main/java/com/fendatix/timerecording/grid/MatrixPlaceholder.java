/*
 * Declares an empty final class with no fields or methods.
 */
package com.fendatix.timerecording.grid;

public final class MatrixPlaceholder {

}
