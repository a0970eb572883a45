/*
 * Declares an empty final class with no members.
 */
package com.fendatix.timerecording.balance;

public final class BalanceTrackerHelper {
}
