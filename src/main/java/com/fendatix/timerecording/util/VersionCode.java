package com.fendatix.timerecording.util;

/**
 * Base of the day counters.
 */
abstract class VersionCode extends LicenseHelper {

    /**
     * The counter on 2017-01-01, the day BaseVersionCode counts from.
     */
    protected final int baseVersion() {
        return 17167;
    }

}
