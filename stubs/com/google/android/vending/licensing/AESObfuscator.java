/*
 * Stand-in for the Play licensing library's obfuscator, which no registry serves. Nothing is
 * cached by the stand-in policy, so it only keeps what it is given.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

    final byte[] salt;
    final String applicationId;
    final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
