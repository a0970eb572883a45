/*
 * Declares an empty final class with no fields or methods.
 */
package com.fendatix.timerecording.batchupdate;

public final class BatchUpdateConstants {
}
