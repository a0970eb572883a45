/*
 * Declares an empty final class with no declared members.
 */
package com.fendatix.timerecording.export;

public final class ExportConstants {
}
