package com.fendatix.generic.core;

/**
 * Open mode of DbHelper.open: a failed open is reported at once.
 */
public final class Modes {

	public static final int STANDARD = 0;

}
