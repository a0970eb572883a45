/*
 * Import context with no editor or host; after an import it refreshes task state through the
 * public service dispatcher.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;

final class ServiceImportContext extends ImportContext {

    ServiceImportContext(Context context) {
        super(context, null, null);
    }

    @Override
    public final void reload() {
        PublicServiceDispatcher.refreshTaskState();
    }

}
