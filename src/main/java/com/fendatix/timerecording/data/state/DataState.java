package com.fendatix.timerecording.data.state;

/**
 * Whether the state derived from the stored data is loaded; a settings reload marks it stale.
 */
public final class DataState {

	public static boolean initialized;
}
