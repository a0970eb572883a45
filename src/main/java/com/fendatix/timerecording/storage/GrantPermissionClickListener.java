/*
 * Click handler of the "Grant permission" button. Each click creates a new GrantPermissionAction
 * with the context and directory key of the SdCardAccessError behind the page.
 */
package com.fendatix.timerecording.storage;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class GrantPermissionClickListener extends ClickListenerBase {

    final SdCardPermissionPage page;

    GrantPermissionClickListener(SdCardPermissionPage page) {
        this.page = page;
    }

    @Override
    public final void handleClick(View v) {
        new GrantPermissionAction( this, page.errorDialog.context, page.errorDialog.directory);
    }
}
