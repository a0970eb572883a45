/*
 * Reports VersionCode.baseVersion() directly, with no date arithmetic at all.
 */
package com.fendatix.timerecording.util;

final class ConstantVersionCode extends VersionCode {
    @Override
    public int getVersion() {
        return baseVersion();
    }
}
