/*
 * Writes an error result into a bundle: STATUS becomes ERROR and ERRORS holds the first value's
 * text.
 */
package com.fendatix.timerecording.importexport;

import android.os.Bundle;

import com.fendatix.timerecording.util.VarargsCallback;

final class BundleErrorCallback implements VarargsCallback {

    final Bundle bundle;

    BundleErrorCallback(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void onValues(Object... msg) {
        bundle.putString("STATUS", "ERROR");
        // Only msg[0] is read; a call with no values or a null first value throws.
        bundle.putString("ERRORS", msg[0].toString());
    }
}
