/*
 * Holds no members; OvertimeCalculator uses it only as the type of its calcCache field.
 */
package com.fendatix.timerecording.paidovertime;

public final class PaidOvertimeConstants {
}
