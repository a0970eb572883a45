/*
 * Stand-in for the Play licensing library's server-managed policy, which no registry serves.
 * There is no licence server here: the stand-in checker always refuses, so the policy holds
 * nothing but what it is given.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    final Context context;
    final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
